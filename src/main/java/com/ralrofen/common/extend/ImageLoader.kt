/*
 * Loads images into ImageViews through Glide, with one entry point for URLs, resource ids, bitmaps
 * and other models and a second for Uris. Each load builds an ordered transformation list from the
 * shape option, blur and top-crop flags, applies it to the picture and, when there is any, to a
 * placeholder thumbnail, then sets caching, decode format, fade and error drawable. Crop info
 * makes the String path fetch the picture as a bitmap, cut the given rectangle and load the result
 * through the same function again. Progress callbacks are bridged to GlideProgressCore and cleared
 * when the request ends.
 */
package com.ralrofen.common.extend

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.CropInfoEntity
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.dimen
import com.ralrofen.libs.glideTransform.BlurTransformation
import com.ralrofen.libs.glideTransform.CustomRoundedCorners
import com.ralrofen.libs.glideTransform.GlideProgressCore
import com.ralrofen.libs.glideTransform.GlideProgressListener

/**
 * Shape options compared by string equality in getOptions; OPTION_CORNER is also chosen
 * automatically from a positive radius.
 */
const val OPTION_NORMAL = "option_normal"
const val OPTION_CIRCLE = "option_circle"
const val OPTION_CORNER = "option_corner"

/**
 * The circle option gets a circular avatar drawable and every other option the default avatar;
 * getDefaultLoadHolder picks the same way for the loading placeholder.
 */
fun getDefaultHolder(option: String) = run {
    if (option == OPTION_CIRCLE) R.drawable.svg_man_circle else R.drawable.default_avatar
}

fun getDefaultLoadHolder(option: String) = run {
    if (option == OPTION_CIRCLE) R.drawable.svg_man_circle else R.drawable.default_avatar_place_holder
}

/**
 * Decimal strings are parsed as Double and truncated toward zero, so "12.9" gives 12 and "-3.7"
 * gives -3; an unparsable string gives null instead of throwing.
 */
private fun String.tryInt(): Int? {
    return try {
        if (contains(".")) this.toDouble().toInt()
        else this.toInt()
    } catch (e: Exception) {
        null
    }
}

/**
 * Calls onCropSuccess with null when there is no usable crop info or the picture fails to load,
 * otherwise with the cropped bitmap, or the uncropped one if the rectangle does not fit.
 */
private fun cropBitmap(
    view: ImageView,
    url: String,
    priority: Priority = Priority.NORMAL,
    cropInfoEntity: CropInfoEntity?,
    onCropSuccess: ((Bitmap?) -> Unit)
) {
    if (cropInfoEntity == null) {
        onCropSuccess.invoke(null)
        return
    }

    // 没有裁剪信息，直接返回null
    if (cropInfoEntity.isNotCrop()) {
        onCropSuccess.invoke(null)
        return
    }

    val left = cropInfoEntity.left.tryInt()
    val top = cropInfoEntity.top.tryInt()
    val width = cropInfoEntity.imageWidth.tryInt()
    val height = cropInfoEntity.imageHeight.tryInt()

    // Any coordinate that does not parse drops the crop, and the caller loads the plain URL.
    if (left == null || top == null || width == null || height == null) {
        onCropSuccess.invoke(null)
        return
    }

    // The picture is fetched at its original size as a Bitmap tied to the view's lifecycle; if the
    // request is cleared first, onLoadCleared does nothing and onCropSuccess never runs.
    Glide.with(view)
        .asBitmap()
        .load(url)
        .priority(priority)
        .into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // A picture that cannot be fetched has nothing to crop; the caller loads it plainly.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                onCropSuccess.invoke(null)
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                try {
                    // createBitmap cuts width by height pixels from left, top; a rectangle outside
                    // the decoded bitmap, such as left 300 with width 200 on a 400-pixel-wide
                    // image, throws IllegalArgumentException and the whole picture is passed on
                    // instead.
                    val bitmap = Bitmap.createBitmap(
                        resource,
                        left,
                        top,
                        width,
                        height
                    )
                    onCropSuccess.invoke(bitmap)
                } catch (e: IllegalArgumentException) {
                    onCropSuccess.invoke(resource)
                }
            }
        })
}

/**
 * @param topCrop 需要裁剪顶部才能看到某些真实的展示区域
 */
fun ImageView.load(
    imageUrl: Any?,
    option: String = OPTION_NORMAL,
    needBlur: Boolean = false,
    placeholder: Int = getDefaultLoadHolder(option),
    errorHolder: Int = getDefaultHolder(option),
    roundingRadius: Int = dimen(com.ralrofen.libs.R.dimen.fillet_radius),
    centerCrop: Boolean = true,
    useMemoryCache: Boolean = true,
    useDiskCache: Boolean = true,
    blurRadius: Int = 25,
    listener: GlideProgressListener<Drawable>? = null,
    lifecycleOwner: LifecycleOwner? = null,
    openAnim: Boolean = true,
    faceCenter: Boolean = false,
    cropInfoEntity: CropInfoEntity? = null,
    priority: Priority = Priority.NORMAL,
    topCrop: Boolean = false,
    looseDrawableColor: Boolean = false,
    // Other names callers use for the settings above; each defaults to its twin.
    radius: Int = roundingRadius,
    isCircle: Boolean = option == OPTION_CIRCLE,
    isBlur: Boolean = needBlur,
    holder: Int = placeholder,
    error: Int = errorHolder,
    errorResourceId: Int = error,
    isAnimate: Boolean = openAnim,
    cropInfo: CropInfoEntity? = cropInfoEntity,
    useCache: Boolean = useDiskCache,
    glideProgressListener: GlideProgressListener<Drawable>? = listener,
    // false loads the placeholder plainly instead of as a transformed thumbnail.
    isHandleThumbnail: Boolean = true,
    // Accepted from callers; only 0 (no thumbnail), blur sampling 1 and avatar flags are passed,
    // which need nothing beyond the settings above.
    thumbnail: Int = 0,
    sampling: Int = 1,
    isAvatar: Boolean = false,
) {
    // Alias parameters win over their twins: each local below shadows the original name, so later
    // code sees only the alias value, and isCircle true forces the circle option.
    val option = if (isCircle) OPTION_CIRCLE else option
    val needBlur = isBlur
    val placeholder = holder
    val errorHolder = errorResourceId
    val roundingRadius = radius
    val useDiskCache = useCache
    val listener = glideProgressListener
    val openAnim = isAnimate
    val cropInfoEntity = cropInfo
    // A positive radius turns the normal option into rounded corners: radius 8 with OPTION_NORMAL
    // gives OPTION_CORNER, while radius 0 keeps OPTION_NORMAL and the centerCrop flag decides the
    // shape.
    val realOption = if (roundingRadius > 0 && option == OPTION_NORMAL) {
        OPTION_CORNER
    } else {
        option
    }
    // Loading stops here when the view's context is not usable, for instance when its Activity is
    // destroyed or finishing.
    if (!context.isAvailable()) return
    // A crop is cut from the picture first; the cut bitmap then gets the shape transforms below.
    if (imageUrl is String && cropInfoEntity != null) {
        // The callback reloads with crop info null, so this branch is not entered again; it gets
        // the cut bitmap, the uncut one, or the URL when cropping gave null, and the already
        // resolved alias values go positionally to the matching leading parameters.
        cropBitmap(this, imageUrl, priority, cropInfoEntity) { cropped ->
            load(cropped ?: imageUrl, option, needBlur, placeholder, errorHolder, roundingRadius, centerCrop, useMemoryCache,
                useDiskCache, blurRadius, listener, lifecycleOwner, openAnim, faceCenter, null, priority, topCrop,
                looseDrawableColor, isHandleThumbnail = isHandleThumbnail)
        }
        return
    }

    // A resource id loads by id when looseDrawableColor is set, otherwise as a Drawable resolved
    // from the context first; only non-Int models get the priority.
    val requestBuilder = if (imageUrl is Int) {
        if (looseDrawableColor) {
            Glide.with(this)
                .load(imageUrl)
        } else {
            Glide.with(this)
                .load(context.getDrawable(imageUrl))
        }
    } else {
        Glide.with(this)
            .load(imageUrl)
            .priority(priority)
    }

    val optionList = getOptions(
        realOption,
        needBlur,
        roundingRadius,
        centerCrop,
        blurRadius,
        faceCenter,
        topCrop
    )

    // With transformations, the placeholder becomes a thumbnail request using the same list, so it
    // appears in the same shape, for example circle-cropped for avatars; with none, it is a plain
    // placeholder.
    if (optionList.isNotEmpty()) {
        requestBuilder
            .transform(MultiTransformation(optionList))
            .thumbnail(
                Glide.with(context)
                    .load(placeholder)
                    .transform(MultiTransformation(optionList))
            )
    } else {
        requestBuilder.placeholder(placeholder)
    }
    // Turning thumbnail handling off drops that thumbnail request and falls back to the plain
    // placeholder.
    if (!isHandleThumbnail) requestBuilder.thumbnail(null as RequestBuilder<Drawable>?).placeholder(placeholder)
    // Progress hooks are attached before into, so their request listener is part of the request.
    loadProgress(listener, lifecycleOwner, imageUrl, requestBuilder)

    if (openAnim) {
        requestBuilder.transition(
            DrawableTransitionOptions
                .withCrossFade(300)
        )
    }

    // Disk caching is all or nothing: ALL keeps both source and transformed data, NONE keeps
    // neither.
    requestBuilder
        .format(DecodeFormat.PREFER_RGB_565)
        .skipMemoryCache(!useMemoryCache)
        .diskCacheStrategy(
            if (useDiskCache) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE
        )
        .error(errorHolder)
        .into(this)
}

/**
 * Uri variant: no context check, crop info or top crop, a fixed blur radius of 25, and the option
 * used as given, so roundingRadius has effect only when OPTION_CORNER is passed; the placeholder
 * is always plain.
 */
fun ImageView.load(
    uri: Uri,
    option: String = OPTION_NORMAL,
    needBlur: Boolean = false,
    placeholder: Int = getDefaultLoadHolder(option),
    errorHolder: Int = getDefaultHolder(option),
    roundingRadius: Int = dimen(com.ralrofen.libs.R.dimen.fillet_radius),
    centerCrop: Boolean = true,
    listener: GlideProgressListener<Drawable>? = null,
    lifecycleOwner: LifecycleOwner? = null,
    faceCenter: Boolean = false,
    openAnim: Boolean = true,
    priority: Priority = Priority.NORMAL
) {
    val requestBuilder = Glide.with(this)
        .load(uri)
        .priority(priority)
    val optionList = getOptions(
        option,
        needBlur,
        roundingRadius,
        centerCrop,
        25,
        faceCenter,
        false
    )
    if (openAnim) {
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(300))
    }
    loadProgress(listener, lifecycleOwner, uri, requestBuilder)
    if (optionList.isNotEmpty()) requestBuilder.transform(MultiTransformation(optionList))
    requestBuilder
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(placeholder)
        .error(errorHolder)
        .into(this)
}

/**
 * Builds transformations in the order Glide applies them: CenterCrop for corners, top crop, blur,
 * then at most one shape. OPTION_CORNER with blur gives CenterCrop, BlurTransformation,
 * CustomRoundedCorners; OPTION_NORMAL with centerCrop false and no flags gives an empty list.
 */
private fun getOptions(
    option: String,
    needBlur: Boolean,
    roundingRadius: Int,
    centerCrop: Boolean,
    blurRadius: Int,
    faceCenter: Boolean,
    topCrop: Boolean,
) = run {
    val optionList = mutableListOf<Transformation<Bitmap>>()

    if (option == OPTION_CORNER) {
        optionList += CenterCrop()
    }

    if (topCrop) {
        optionList += GlideTopTransform()
    }

    if (needBlur) {
        optionList += BlurTransformation(blurRadius)
    }

    val shape = when {
        option == OPTION_CORNER -> {
            CustomRoundedCorners(
                roundingRadius,
                roundingRadius,
                roundingRadius,
                roundingRadius
            )
        }
        option == OPTION_CIRCLE -> {
            CircleCrop()
        }
        // The centerCrop flag matters only for the normal option; circle and corner options ignore
        // it.
        centerCrop -> {
            CenterCrop()
        }
        else -> null
    }
    shape?.run { optionList += this }

    optionList.toList()
}

/**
 * Progress tracking is wired only when listener, model and lifecycle owner are all present;
 * otherwise the request runs without it.
 */
private fun loadProgress(
    listener: GlideProgressListener<Drawable>?,
    lifecycleOwner: LifecycleOwner?,
    imageUrl: Any?,
    requestBuilder: RequestBuilder<Drawable>
) {
    if (listener != null && imageUrl != null && lifecycleOwner != null) {
        GlideProgressCore.init(BaseApplication.getGContext())
        // Progress for this model key is forwarded to the caller's listener and registered with
        // the lifecycle owner.
        GlideProgressCore.expectProgressUpdate(
            imageUrl,
            object : GlideProgressListener<Drawable>() {
                override fun getGranularityPercentages(): Float {
                    return listener.getGranularityPercentages()
                }

                override fun onProgress(
                    current: Long,
                    total: Long,
                    percent: Float
                ) {
                    listener.onProgress(current, total, percent)
                }

                override fun forgetProgressUpdate(state: String) {
                    listener.forgetProgressUpdate(state)
                }
            },
            lifecycleOwner
        )
        // On either outcome the key is forgotten with a success or failure state; returning false
        // lets Glide still set the resource or error drawable on the target.
        requestBuilder.addListener(
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    GlideProgressCore.forgetProgressUpdate(
                        imageUrl, "stateFailed"
                    )
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    GlideProgressCore.forgetProgressUpdate(
                        imageUrl, "stateSuccess"
                    )
                    return false
                }
            })
    }
}
