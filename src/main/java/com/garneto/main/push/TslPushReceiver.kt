/*
 * Receives JPush callbacks and hands them to TSLPushManager. Custom messages and arriving
 * notifications pass through as received, while an opened notification's extras are first parsed
 * with Moshi into MessageResponse.Extra.
 */
package com.garneto.main.push

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.squareup.moshi.JsonAdapter
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.response.MessageResponse
import java.io.IOException
import org.json.JSONException

class TslPushReceiver : JPushMessageReceiver() {

  /**
   *
   * 自定义信息 必须要传
   *loginstatus 1,//如果登录状态为1就是被踢下线
   * PROJECT_CHANGE,//通知监听者刷新
   */
  override fun onMessage(context: Context, message: CustomMessage) {
    super.onMessage(context, message)
    TSLPushManager.handleMessage(context, message)
  }

  /**
   * 通知栏消息，不拦截
   * 按 sendType 通知监听者刷新，并累加角标
   */
  @Throws(JSONException::class)
  override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
    super.onNotifyMessageArrived(context, message)
    TLog.i("zhjh","收到推送:$message")
    // Callbacks with a null context, message or extras are ignored; a JSON error from
    // handleNotification is not caught here.
    if (message != null && message.notificationExtras != null && context != null) {
      TSLPushManager.handleNotification(context, message.notificationExtras)
    }
  }

  /**
   * 通知栏消息点击事件，拦截
   */
  @Throws(IOException::class)
  override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
    super.onNotifyMessageOpened(context, message)
    if (message != null && message.notificationExtras != null && context != null) {
      // If the extras are a JSON null, fromJson returns no Extra and nothing opens; malformed JSON
      // makes Moshi throw out of this callback.
      val jsonAdapter: JsonAdapter<MessageResponse.Extra> = MoshiUtil.MOSHI.adapter(object : TypeToken<MessageResponse.Extra>() {}.type)
      jsonAdapter.fromJson(message.notificationExtras)?.let {
        TSLPushManager.openNotification(context, it)
      }
    }
  }
}
