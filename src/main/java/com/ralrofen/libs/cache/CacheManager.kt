/*
 * Caches Serializable objects under string keys in two tiers: an in-memory LruCache of
 * DiskCachedObject wrappers, and a DiskCache that holds each wrapper as a Base64 string of its
 * Java serialization. Both tiers are lateinit, so init must run on the singleton instance before
 * any other call. put writes both tiers. get reads memory first and falls back to disk on a miss
 * or an expired entry, copying a live disk entry back into memory. Most methods log failures and
 * return false or null instead of throwing.
 */
package com.ralrofen.libs.cache

import android.content.Context
import android.util.Base64
import android.util.LruCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * CacheManager 用于处理对象缓存
 */
class CacheManager private constructor() {

  private lateinit var mDiskCache: DiskCache
  private lateinit var mSoftCache: LruCache<String, DiskCachedObject>

  companion object {
    // LruCache gets no sizeOf override here, so this caps the memory tier at 2,097,152 entries,
    // not bytes.
    const val MAX_SIZE = 2 * 1024 * 1024
    val instance: CacheManager by lazy { CacheManager() }
  }

  fun init(context: Context) {
    mDiskCache = DiskCache(context.applicationContext)
    mSoftCache = LruCache(MAX_SIZE)
  }

  /**
   * 检查该key的object是否在缓存中
   */
  fun exists(key: String): Boolean {
    return try {
      mSoftCache.get(key) != null || mDiskCache.contains(key)
    } catch (ex: IOException) {
      ex.printStackTrace()
      false
    }
  }

  /**
   * 清除所有缓存
   */
  fun clear() {
    try {
      mSoftCache.evictAll()
      mDiskCache.clearCache()
    } catch (ex: IOException) {
      ex.printStackTrace()
    }
  }

  /**
   * 清除指定key的缓存
   */
  fun remove(key: String) {
    try {
      mSoftCache.remove(key)
      mDiskCache.setKeyValue(key, null)
    } catch (ex: IOException) {
      ex.printStackTrace()
    }
  }

  /**
   * 通过key获取缓存对象
   * @param key key
   */
  operator fun <T : Serializable> get(key: String): T? {
    var value: Serializable? = null
    try {
      if (mSoftCache != null) {
        // try get from memory
        val obj = mSoftCache[key]
        // An expired memory entry is not served. The disk copy is tried instead and is returned
        // only if its own isExpired is false.
        if (obj != null && !obj.isExpired) {
          value = obj.payload
        } else {
          // try get from disk
          val string = mDiskCache.getValue(key)
          if (string != null) {
            val diskObj = deserialize(string)
            if (diskObj is DiskCachedObject) {
              if (!diskObj.isExpired) {
                // put back to memory
                mSoftCache.put(key, diskObj)
                value = diskObj.payload
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // The cast is unchecked. A payload of another type is not caught here but fails as
    // ClassCastException where the caller uses it as T.
    @Suppress("UNCHECKED_CAST")
    return value as T?
  }

  /**
   * 将对象缓存到指定key
   * @param key key
   * @param value 缓存对象
   * @param expiryTimeSeconds 过期时间（秒）
   */
  fun put(key: String, value: Serializable, expiryTimeSeconds: Int = -1): Boolean {
    return try {
      val obj = DiskCachedObject(value, expiryTimeSeconds)
      // Serializing before either tier is touched means an unserializable payload leaves both
      // tiers unchanged and put returns false.
      val string = serialize(obj)

      // cache to memory
      mSoftCache.put(key, obj)
      // cache to disk
      mDiskCache.setKeyValue(key, string)
      true
    } catch (e: Exception) {
      e.printStackTrace()
      false
    }
  }

  /**
   * 缓存对象序列化
   * @param obj Object 对象
   * @return String
   */
  @Throws(IOException::class)
  fun serialize(obj: Any?): String {
    if (obj == null) return ""
    val baos = ByteArrayOutputStream()
    val oos = ObjectOutputStream(baos)
    oos.writeObject(obj)
    val baseStr = String(Base64.encode(baos.toByteArray(), Base64.DEFAULT))
    oos.close()
    return baseStr
  }

  /**
   * 缓存对象的的反序列化
   * @param str baseStr
   * @return Object
   */
  @Throws(IOException::class)
  fun deserialize(str: String): Any? {
    val base64Bytes = Base64.decode(str.toByteArray(), Base64.DEFAULT)
    val bais = ByteArrayInputStream(base64Bytes)
    // Empty decoded bytes return null here, because the ObjectInputStream constructor would
    // otherwise throw while reading its stream header.
    if (bais.available() == 0) {
      return null
    }
    val ois = ObjectInputStream(bais)
    return try {
      ois.readObject()
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

}
