/*
 * Watches successful POST calls to the API host that block, unblock or report a user, and mirrors
 * their effect in the shared list held by BlockedUserIdManager.instance. intercept passes other
 * requests straight on. processResult sends the request first and edits the list only after a 2xx
 * reply, using the first form field's encoded value as the id. Any error while reading the form is
 * logged, and the server response is still returned.
 */
package com.ralrofen.common.net.interceptor

import com.ralrofen.common.manager.BlockedUserIdManager
import com.ralrofen.common.net.Host
import com.ralrofen.libs.utils.Flog
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BlockActionInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // Only URLs beginning with Host.API_URL are inspected; all other requests go on untouched.
        if (!request.url.toString().startsWith(Host.API_URL)) {
            return chain.proceed(builder.build())
        }
        return processResult(builder.build(), chain)
    }

    @Throws(IOException::class)
    private fun processResult(request: Request, chain: Interceptor.Chain): Response {
        // The call goes out before any list change, so a non-2xx reply leaves the list as it was.
        val response = chain.proceed(request.newBuilder().build())
        if (response.isSuccessful) {
            if (request.method == "POST") {
                try {
                    //user action[block, unblock, report]
                    if (request.url.toString().contains("block_user") ||
                        request.url.toString().contains("report_user")
                    ) {
                        // The contains test also lets unblock_user through, since that text holds
                        // block_user. Path segment 1 then picks the action: segments [v1,
                        // unblock_user] select the unblock branch.
                        val url = request.url
                        val urlCount = url.pathSegments.count()
                        if (urlCount >= 2) {
                            // A body that is not a FormBody throws here; the catch below logs it
                            // and the list stays unchanged.
                            val body = request.body as FormBody
                            if (url.pathSegments[1] == "block_user") {
                                // The first form field's encoded value is taken as the user id,
                                // and the contains check keeps ids unique.
                                if(!BlockedUserIdManager.instance.blockedUserList.contains(body.encodedValue(0))) {
                                    BlockedUserIdManager.instance.blockedUserList.add(body.encodedValue(0))
                                }
                                Flog.d("blockedUserList add :${BlockedUserIdManager.instance.blockedUserList}")
                            } else if (url.pathSegments[1] == "unblock_user") {
                                BlockedUserIdManager.instance.blockedUserList.remove(body.encodedValue(0))
                                Flog.d("blockedUserList remove:${BlockedUserIdManager.instance.blockedUserList}")
                            } else if (url.pathSegments[1] == "report_user") {
                                // Only the first field named block decides. Value 1 adds the id
                                // from field 0, any other value adds nothing, and the loop stops
                                // there either way.
                                for(i in 0 until body.size) {
                                    if (body.encodedName(i) == "block") {
                                        if (body.encodedValue(i)  == "1") {
                                            if(!BlockedUserIdManager.instance.blockedUserList.contains(body.encodedValue(0))) {
                                                BlockedUserIdManager.instance.blockedUserList.add(body.encodedValue(0))
                                            }
                                            Flog.d("blockedUserList report_user :${BlockedUserIdManager.instance.blockedUserList}")
                                        }
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (ex:Exception) {
                    Flog.e(ex.toString())
                }
            }
        }
        return response
    }
}
