/*
 * Turns a tap on a push notification into navigation inside the app. onReceive reads the push
 * parameter map from the intent, takes ids from the JSON in its extra entry, and chooses by push
 * type either a deferred action or a tab and sub-tab pair. openApp then applies them. With a
 * logged-in user and the main tab on the stack, the app is brought forward and the action runs at
 * once. Otherwise the main tab route is opened and carries the pages. Page changes go through the
 * shared PageManger mainPage and subPage values.
 */
package com.ralrofen.common.notification

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonSyntaxException
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.entity.ListUserEntity
import com.ralrofen.common.manager.PageManger
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.common.router.goUpgrade
import com.ralrofen.common.util.StringUtils
import com.ralrofen.libs.ActivityStackManager
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.utils.AppUtil
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.json.JsonUtil

class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extras bundle, a missing or empty map, or a missing type each fall back to
        // openApp with no page and no action. These early returns skip the analytics event at the
        // end.
        val value = intent.extras?.getSerializable(PushConstants.PUSH_PARAMS_EXTRA) ?: kotlin.run {
            openApp(context)
            return
        }
        val params = value as HashMap<String, String>
        if (params.isEmpty()) {
            openApp(context)
            return
        }
        Flog.e("onReceive", params.toString())
        val type = params[PushConstants.PUSH_PARAMS_TYPE] ?: kotlin.run {
            openApp(context)
            return
        }
        // The "extra" entry of the map holds a JSON object. Malformed JSON is caught and leaves
        // extraData null, so all four ids below stay empty strings.
        val extraData = try {
            JsonUtil.fromJson(
                params[PushConstants.PUSH_PARAMS_EXTRA],
                HashMap<String, Any>().javaClass
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        var userId = ""
        var timelineId = ""
        var roomId = ""
        var userName = ""
        if (!extraData.isNullOrEmpty()) {
            // A key missing from a non-empty object yields the text "null", because Kotlin's
            // toString on a null value returns that string.
            userId = extraData[PushConstants.EXTRA_PARAMS_USER_ID].toString()
            timelineId = extraData[PushConstants.EXTRA_PARAMS_TIMELINE_ID].toString()
            roomId = extraData[PushConstants.EXTRA_PARAMS_ROOM_ID].toString()
            userName =
                StringUtils.deleteSugar(extraData[PushConstants.EXTRA_PARAMS_USER_NAME].toString())
        }
        // These defaults mean no action and no tab switch. Any type that no branch sets, including
        // the empty branches below and unlisted types, keeps them and only opens the app.
        var successRun: () -> Unit = {}
        var mainPage = ""
        var subPage = ""
        when (type) {
            // Chat-like types open the conversation with the sender. goChat sets the message tab
            // itself, and mainPage stays empty here, so openApp does not overwrite that choice.
            PushEnum.Message.pushType,
            PushEnum.Image.pushType,
            PushEnum.Match.pushType,
            PushEnum.Wink.pushType,
            PushEnum.RequestPhoto.pushType,
            PushEnum.AcceptPhoto.pushType,
            PushEnum.SharePhoto.pushType,
            PushEnum.NewPhotoUploadRequest.pushType,
            PushEnum.WeeklyProfileInsights.pushType,
            PushEnum.ProfileTips.pushType -> {
                successRun = {
                    goChat(userId, roomId, userName)
                    // 点击消息提醒时，只清除该用户的消息提醒
                    NotificationUtil.cancelGroupNotification(userId)
                }
            }
            PushEnum.View.pushType -> {
                mainPage = "/contact/contactTab"
                subPage = "/contact/viewedMeTab"
            }
            PushEnum.Like.pushType -> {
                mainPage = "/contact/contactTab"
                subPage = "/contact/likesMeTab"
            }
            PushEnum.LikeTimeline.pushType,
            PushEnum.CommentTimeline.pushType -> {
                successRun = {
                    go("/moment/momentDetail") {
                        withString("key_moment_id", timelineId)
                    }
                }
            }
            PushEnum.ProfileComment.pushType -> {
                successRun = {
                    go("/user/profileComment")
                }
            }
            PushEnum.BlogComment.pushType,
            PushEnum.LikeBlog.pushType,
            PushEnum.BlogCommentReply.pushType -> {
            }
            PushEnum.GracePeriodBegins.pushType,
            PushEnum.OnHoldBegins.pushType,
            PushEnum.ExpiringDate.pushType -> {
                // The user is read when the lambda runs, not when the push arrives. Gold users go
                // to the authority page, and others go to the non-gold page with SHOW_GOLD_PARAM
                // set.
                successRun = {
                    val user = UserManager.getInstance().user
                    if (user != null && user.isGold) {
                        go("/user/authority")
                    } else {
                        go("/user/AuthorityForNotGold") {
                            withBoolean("SHOW_GOLD_PARAM", true)
                        }
                    }
                }
            }

            PushEnum.AlreadyExpiredFirst.pushType,
            PushEnum.DiscountOffPromotionSecond.pushType,
            PushEnum.GuideForNeverPremium.pushType -> {
                successRun = {
                    goUpgrade()
                }
            }

            PushEnum.UserNoRegister.pushType -> {

            }
        }
        // The event name embeds the raw type, so type like gives Push_like_Touch. Unlisted types
        // are logged too.
        openApp(context, mainPage, subPage, successRun)
        AnalysisHelper.logEvent("Push_${type}_Touch")
    }

    private fun openApp(
        context: Context,
        mainPage: String = "",
        subPage: String = "",
        successRun: () -> Unit = {},
    ) {
        if (UserManager.getInstance().isLogin) {
            val mainPageExists = isMainActivityExist()
            if (mainPageExists) {
                bringAppBackForeground()
                // successRun runs before the pages are set. Empty strings leave the current
                // PageManger values untouched, and logged-out users get only the launcher intent.
                successRun()
                if (!TextUtils.isEmpty(mainPage)) {
                    PageManger.getInstance().mainPage.value = mainPage
                }
                if (!TextUtils.isEmpty(subPage)) {
                    PageManger.getInstance().subPage.value = subPage
                }
            } else {
                // With no main tab on the stack, the pages travel as main_page and sub_page
                // extras, and successRun is passed as the route's onArrival callback.
                go("/main/mainTab", onArrival = successRun) {
                    withString("main_page", mainPage)
                    withString("sub_page", subPage)
                }
            }
        } else {
            val launchIntent =
                context.packageManager.getLaunchIntentForPackage(
                    AppUtil.getPackageName()
                )
            context.startActivity(launchIntent)
        }
    }

    /**
     * Avoids stacking a second chat screen. The chat route's postcard is completed to learn its
     * class name. If the top activity has that name, the chat user stored in its intent is
     * compared with the push sender. The same user means nothing more happens, while a different
     * user finishes that screen before a new one opens.
     */
    private fun goChat(userId: String, roomId: String, userName: String) {
        PageManger.getInstance().mainPage.value = "/message/messageTab"
        PageManger.getInstance().subPage.value = "/message/conversation"

        val currentActivity = ActivityStackManager.getInstance().currentActivity()
        val postcard = ARouter.getInstance().build("/message/messageChat")
        LogisticsCenter.completion(postcard)
        val destination = postcard.destination
        val className = destination.name
        if (currentActivity != null && currentActivity.localClassName == className) {
            val extra = currentActivity.intent.extras
            val chatUserItem = JsonUtil.fromJson(
                extra?.getString("chat_user_item_data_key", ""),
                ListUserEntity::class.java
            )
            if (chatUserItem.userId == userId) {
                return
            } else {
                currentActivity.finish()
            }
        }
        go("/message/messageChat") {
            val chatUser = ListUserEntity(roomId = roomId, userId = userId, userName = userName)
            val jsonStr = JsonUtil.toJson(chatUser)
            withString("chat_user_item_data_key", jsonStr)
            withString("chat_user_open_from", "Offline_Push")
        }
    }

    /**
     * Resolves the main tab route to its class name and asks ActivityStackManager whether an
     * activity of that class is on its stack.
     */
    private fun isMainActivityExist(): Boolean {
        val postcard = ARouter.getInstance().build("/main/mainTab")
        LogisticsCenter.completion(postcard)
        val destination = postcard.destination
        val className = destination.name
        return ActivityStackManager.getInstance().containActivity(className)
    }

    /**
     * First tries to move the current activity's task to the front together with home. A
     * NullPointerException falls back to startActivityIfNeeded with that activity's own intent.
     * With no current activity, the one-pixel springboard activity is started from the application
     * context.
     */
    private fun bringAppBackForeground() {
        val activity = ActivityStackManager.getInstance().currentActivity()
        if (activity != null) {
            try {
                val activityManager =
                    activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (ex: NullPointerException) {
                activity.startActivityIfNeeded(activity.intent, 0)
            }
        } else {
            val activityIntent = Intent(
                BaseApplication.getGContext(),
                NotificationSpringboardActivity::class.java
            )
            BaseApplication.getGContext().startActivity(activityIntent)
        }
    }

}
