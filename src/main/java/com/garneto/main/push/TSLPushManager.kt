/*
 * Handles JPush payloads for the app. Custom messages can force a logout or wake registered
 * refresh listeners. Arriving notifications raise a launcher badge and may also wake listeners.
 * Opened notifications are saved and then routed by sendType to a detail screen. Listeners share
 * one set tied to their owners' lifecycles and always run on the main thread, and init must run
 * first so the badger has an Application and the count starts at zero.
 */
package com.garneto.main.push

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.lifecycle.LifecycleOwner
import cn.jpush.android.api.CustomMessage
import com.garneto.main.StartActivity
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.executors.AppExecutors
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.aifrags.KeyBagsFragment
import com.garneto.main.ui.home.aifrags.KeyBindDtlFragment
import com.garneto.main.ui.home.aifrags.yun.CommentDtlFragment
import com.garneto.main.ui.mine.guest.GuestDtlFragment
import com.garneto.main.ui.room.RoomRecordActivity
import com.garneto.main.ui.room.frags.MeetDtlFragment
import java.util.HashSet
import me.leolin.shortcutbadger.ShortcutBadger
import org.json.JSONException
import org.json.JSONObject

object TSLPushManager {

  /**
   * Stays null until init runs; ShortcutBadger is called with whatever value it holds.
   */
  var application: Application? = null

  /**
   * Counts notifications that arrived since init; handleNotification raises it by one each time
   * and init resets it to zero.
   */
  var badgerCount: Int = 0

  /**
   * A set, so adding the same lambda instance twice keeps one entry and it is invoked once per
   * refresh.
   */
  private val pushListeners by lazy {
    HashSet<() -> Unit>()
  }

  fun init(application: Application) {
    this.application = application
    setBadgeCount(0)
  }

  /**
   * Meant for a worker thread. A null or empty extra is ignored, and any parse or handler error is
   * printed and swallowed here.
   */
  @WorkerThread
  fun handleMessage(context: Context, msg: CustomMessage) {
    if (msg.extra.isNullOrEmpty()) return
    try {
      val jsonObject = JSONObject(msg.extra)
      // optInt yields 0 when "loginstatus" is absent, so the PROJECT_CHANGE check below still
      // runs.
      if (jsonObject.optInt("loginstatus") == 1) {
        LoginCommon.logout(null, false)
        ToastUtil.centerToast("您的账号在其他设备登录")
      }
      // Only the presence of the key matters, not its value.
      if (jsonObject.has("PROJECT_CHANGE")) {
        refreshKey()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun refreshKey() {
    // Hops to the main thread because handleMessage runs on a worker thread while listeners belong
    // to lifecycle owners.
    AppExecutors.mainThreadExecutor.execute {
      pushListeners.forEach {
        it.invoke()
      }
    }
  }

  /**
   * A missing sendType or invalid JSON throws before the badge is touched. Example: 62 falls in
   * 60..63 and refreshes listeners, while 500 matches nothing and only raises the badge, say from
   * 3 to 4.
   */
  @Throws(JSONException::class)
  fun handleNotification(context: Context, extra: String) {
    val sendType = JSONObject(extra).getInt("sendType")
    if ((sendType in 60..63) ||
      sendType == 402 ||
      sendType == 401 ||
      sendType == 421 ||   //ac收到的邀请，待审批的申请
      sendType == 452 ||   //业委会收到的审批通过的ac申请
      sendType == 454 ||  //业委会收到的审批拒绝的ac申请

      sendType == 451 ||   //业委会收到的新申请
      sendType == 411 ||   //访客收到的邀请
      sendType == 431 ||   //会议预约的，业委会收到的ac预约
      sendType == 441 ||  //项目接口返回的sendType ==ac的预约，业委会收到的预约
      sendType == 453     //业委会收到的审批通过的ac会议预约
    ) {
      refreshKey()
    }
    setBadgeCount(++badgerCount)
  }

  private fun setBadgeCount(badgerCount: Int){
    this.badgerCount = badgerCount
    refreshBadgeCount()
  }

  /**
   * Any exception from the badger is discarded so notification handling carries on.
   */
  private fun refreshBadgeCount() {
    try {
      ShortcutBadger.applyCount(application, badgerCount)
    } catch (e: Exception) {
    }
  }


  // ----通知栏相关----

  fun dealNotify(context: Context, extra: MessageResponse.Extra): Boolean {
    // Drops the extra saved by openNotification first, then routes by sendType to a screen in a
    // new task, returning false only for sendTypes not listed below. Example: 100401 opens
    // CommentDtlFragment with isAc true, 1001 with isAc false.
    UserPref.clearNotificationExtra()
    var isNeedFilePush = true
    val sendType = extra.sendType
    when (sendType){
      1001,//gorup
      1002,
      1003,
      100101,//privates
      100100,
      100102,
      100103,
      100401,//vip
      100402->{
        //评论区域
        val pageType = Bundle()
        // A null postId falls back to 0 rather than leaving the key out.
        pageType.putInt("post_id",extra.postId?.toInt() ?: 0)
        pageType.putString("uuid",extra.uuid)
        pageType.putBoolean("isAc",sendType == 100401 || sendType == 100402)
        DefiniteFragmentActivity.launch(context,CommentDtlFragment::class.java.name,pageType,Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      602,//钥匙卡消息
      702->{
        DefiniteFragmentActivity.launch(context,KeyBagsFragment::class.java.name,null,Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      601,
      603,
      604 -> {
        //钥匙卡详情
        val bundle = Bundle()
        bundle.putInt("recordId",extra.id?.toInt() ?: 0)
        DefiniteFragmentActivity.launch(context,KeyBindDtlFragment::class.java.name,bundle,Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      701,
      703,
      704 ->{
        //VIP消息
        val bundle = Bundle()
        bundle.putInt("recordId",extra.id?.toInt() ?: 0)
        DefiniteFragmentActivity.launch(context,GuestDtlFragment::class.java.name,bundle,Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      401 -> {
        //会议
        if (extra.inviteType == 2) {
          //AC推送
          extra.detailId
        } else {

          //普通用户推送
          extra.detailId
        }
      }

      431 -> {
        //预约的审批结果
        if(extra.appointmentType == 2){
          val inviteType= Bundle()
          extra.projectId?.let { inviteType.putInt("project_id", it.toInt()) }
          extra.detailId?.let { inviteType.putString("meet_id", it) }
          DefiniteFragmentActivity.launch(context,MeetDtlFragment::class.java.name,inviteType,Intent.FLAG_ACTIVITY_NEW_TASK)
        }else{
          RoomRecordActivity.launch(context,Intent.FLAG_ACTIVITY_NEW_TASK,1,extra.projectId)
        }
      }
      411 -> {
        //被邀请人信息
        if (extra.inviteType == 1) {
          extra.detailId
        }
      }
      451, 453 -> {
        //邀请信息 拒绝
        extra.detailId
      }
      452, 454 -> {
        //审批
        extra.detailId
      }
      421 -> {
        //预约拒绝
        if (extra.appointmentType == 2) {
          extra.detailId
        }
      }
      else -> {
        isNeedFilePush = false
      }
    }

    return isNeedFilePush
  }

  fun openNotification(context: Context, extra: MessageResponse.Extra) {
    // Stored as JSON before launching; dealNotify clears this stored value when it routes.
    UserPref.saveNotificationExtra(toJson(extra))
    // A logged-in user goes straight to HomeActivity; otherwise StartActivity is started and also
    // gets the extra as an intent extra.
    when {
      LoginCommon.hasLoggedIn() -> {
        HomeActivity.launch(context, Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      else -> {
        val intent = Intent(context, StartActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("extra", extra)
        context.startActivity(intent)
      }
    }
  }

  /**
   * Ties the listener to the owner's lifecycle: it joins the set on create and leaves on destroy,
   * so it is not kept past the owner.
   */
  fun addListener(lifecycleOwner: LifecycleOwner, listener: () -> Unit) {
    lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleEventObserver() {
      override fun onCreate() {
        super.onCreate()
        pushListeners.add(listener)
      }

      override fun onDestroy() {
        super.onDestroy()
        pushListeners.remove(listener)
      }
    })
  }

  @Suppress("unused")
  fun removeListener(listener: () -> Unit) {
    pushListeners.remove(listener)
  }
}
