/*
 * Holds the app-wide login state: the token, the cached user and a logged-in flag, loaded from
 * LocalData at startup and changed on login, user updates and logout. init reads the token at once
 * but loads the stored user on a background executor. getUser waits briefly on that load and
 * otherwise reads storage directly; getUser(consumer) leaves a callback that the load runs on the
 * main thread. updateUser saves the user and notifies listeners that are dropped when their
 * lifecycle is destroyed. It also keeps a function-use history and a search history in local
 * storage.
 */
package com.garneto.main.app

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import cn.jpush.android.api.JPushInterface
import com.garneto.main.APP
import com.garneto.main.TSLApplication
import com.garneto.main.app.init.InitWork
import com.garneto.main.common.misc.TConsumer
import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.executors.AppExecutors
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.User
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.local.LocalData
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.ui.login.LoginActivity
import com.garneto.main.ui.login.ReLoginActivity
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * 判断登录, 退出操作
 */
object LoginCommon : InitWork {
  /**
   * Set from the stored token in init and true on login; every logout path sets it false, even one
   * that then returns early.
   */
  private var _hasLoggedIn: Boolean = false
  internal var mToken: String? = null
  @Volatile
  internal var mUser: User? = null
  private var userConsumer: TConsumer<User>? = null

  var userFuture: Future<User>? = null

  fun hasLoggedIn(): Boolean = _hasLoggedIn

  override fun init(app: Application) {
    // After reading the stored user, the task posts to the main thread, so a consumer stored in
    // the meantime receives it once; the consumer is cleared even when no user was stored.
    userFuture = AppExecutors.submit<User>{
      mUser = LocalData.user
      AppExecutors.mainThreadExecutor.execute{
        mUser?.let { userConsumer?.accept(it) }
        userConsumer = null
      }
      mUser
    }
    mToken = LocalData.token
    // Logged-in means a non-empty stored token; this does not wait for the user load.
    _hasLoggedIn = !mToken.isNullOrEmpty()
  }

  fun login(user: User, state: Int= 0) {
    LocalData.saveUser(user)
    mToken = user.token
    _hasLoggedIn = true
    val appContext = APP.applicationContext
    // A null user id is sent as 0.
    JPushInterface.setAlias(appContext, user.id?:0, user.mobile) //设置别名
    "setAlias=${JPushInterface.getRegistrationID(APP)}".toPrint()
    updateUser(user)
    UserPref.saveLastLoginType(state)
  }


  val lastLoginState: Int
    get() = UserPref.lastLoginType()

  fun clearLoginState(){
    UserPref.saveLastLoginType(0)
  }
  fun getToken() = mToken

  fun getUser(): User? {
    if (null == mUser) {
      userFuture?.run {
        // Blocks the caller for up to one second; on a timeout it falls back to the read below.
        try {
          mUser = get(1, TimeUnit.SECONDS)
        } catch (e: TimeoutException) {
        }
      }
    }
    // Reached when init never ran (no future), the wait timed out, or nothing was stored; the read
    // then happens on the caller's thread.
    if (null == mUser) {
      mUser = LocalData.user
    }
    return mUser
  }

  @get:JvmName("currentUser")
  val user: User?
    get() = getUser()

  fun updateUser(user: User) {
    mUser = user
    LocalData.saveUser(mUser)

    // Listeners run on the calling thread, in the order they were added.
    userInfoObserver.forEach { it(user) }
  }

  fun getUser(userConsumer: TConsumer<User>) {
    // The consumer stays stored after an immediate call; only init's main-thread post or unUser
    // clears it.
    LoginCommon.userConsumer = userConsumer
    if (null != mUser) {
      userConsumer.accept(mUser!!)
      return
    }
    // the pending load hands the user to userConsumer on the main thread
  }

  fun unUser(){
    userConsumer = null
  }

  /**
   * With tag 1, item moves to the front and older entries with its name are removed, e.g. [A,B,C]
   * with B gives [B,A,C]. With tag 2, only entries with item's name remain. Both tag branches
   * return null; the parsed list is returned only when neither branch applies and history exists.
   */
  fun allFunHistory(item: PermissionItem? = null,tag: Int = 0): List<PermissionItem>?{
    val funcHistory = LocalData.funcHistory
    when{
      tag == 1 && item != null->{
          if (funcHistory.isNullOrEmpty()){
            LocalData.saveFuncHistory(toJson(listOf(item)))
          }else{
            val result = mutableListOf<PermissionItem>()
            val list = MoshiUtil.getAdapter<List<PermissionItem>>().fromJson(funcHistory)
            // A null parse result goes to the else branch, where nothing is added, so the history
            // is saved as null.
            if (list?.any { one -> one.name == item.name } == false){
              result += listOf(item)
              result += list.orEmpty()
            }else{
              list?.let { data ->
                result += listOf(item)
                result += data.filter { it1 -> it1.name != item.name }
              }
            }
            if (result.isNotEmpty()){
              LocalData.saveFuncHistory(toJson(result))
            }else{
              LocalData.saveFuncHistory(null)
            }
          }
      }
      tag == 2 && funcHistory != null && item != null->{
            var result = mutableListOf<PermissionItem>()
            val list = MoshiUtil.getAdapter<List<PermissionItem>>().fromJson(funcHistory)
            list?.let { data->
              result.addAll(data.filter { t -> t.name == item.name })
            }
            // If nothing matches item's name, the stored history stays unchanged.
            if (result.isNotEmpty()){
              LocalData.saveFuncHistory(toJson(result))
            }
      }
      funcHistory != null->{
        return MoshiUtil.getAdapter<List<PermissionItem>>().fromJson(funcHistory)
      }
    }
    return null
  }

  /**
   * Null his only reads, an empty his clears the history, any other value goes to the front with
   * duplicates removed and the list is cut to 10 entries, e.g. "a,b" plus "b" gives "b,a". The
   * stored string is returned, or "" when none is stored.
   */
  fun allSearchHistory(his: String? = null): String{
    val searchHistory = LocalData.searchHistory
    his?.let {
      when {
        it.isNotEmpty() -> {
          if (searchHistory.isNullOrBlank()){
            LocalData.saveSearchHistory(his)
          }else{
            val list = ArrayList<String>()
            list.add(his)
            searchHistory.split(",").forEach { str->
              if (str != his){
                list.add(str)
              }
            }
            if (list.size > 10){
              LocalData.saveSearchHistory(list.subList(0,10).joinToString(","))
            }else{
              LocalData.saveSearchHistory(list.joinToString(","))
            }
          }
        }
        else -> {
          LocalData.saveSearchHistory(null)
        }
      }
    }
    return LocalData.searchHistory ?: ""
  }

  private val userInfoObserver: ArrayList<(User) -> Unit> by lazy {
    ArrayList<(User) -> Unit>()
  }

  fun addOnUserInfoChange(lifecycleOwner: LifecycleOwner, onUserInfoChange: (User) -> Unit) {
    // Adding the same lambda twice stores it twice; each onDestroy removes one occurrence.
    userInfoObserver.add(onUserInfoChange)
    lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleEventObserver() {
      override fun onDestroy() {
        super.onDestroy()
        userInfoObserver.remove(onUserInfoChange)
      }
    })
  }

  /**
   * When byUser is true, the server logout clears the token in its callbacks; otherwise it is
   * cleared here. No screen opens if the stored or in-memory token is null when read here, which
   * is after the request has started.
   */
  fun logout(activity: Activity? = null, byUser: Boolean = true) {
    if (byUser){
      logoutBack()
    }
    _hasLoggedIn = false
    val tk = LocalData.token
    tk.toString().toPrint()
    if (null == tk || null == mToken) {
      return
    }
    if (!byUser) {
      LocalData.clearToken()
      mToken = null
      mUser?.token = null
      LocalData.saveUser(mUser)
    }
    ReLoginActivity.launch(activity ?: TSLApplication.instance)
  }

  /**
   * Same steps as logout, but it opens LoginActivity instead of ReLoginActivity.
   */
  fun logoutWithUpdate(activity: Activity? = null, byUser: Boolean = true) {
    if (byUser){
      logoutBack()
    }
    _hasLoggedIn = false
    val tk = LocalData.token
    tk.toString().toPrint()
    if (null == tk || null == mToken) {
      return
    }
    if (!byUser) {
      LocalData.clearToken()
      mToken = null
      mUser?.token = null
      LocalData.saveUser(mUser)
    }
    LoginActivity.launch(activity ?: TSLApplication.instance)
  }

  /**
   * Same steps as logout, ending with LoginActivity.launchAfterLogout.
   */
  fun unregister(activity: Activity? = null, byUser: Boolean = true) {
    if (byUser){
      logoutBack()
    }
    _hasLoggedIn = false
    val tk = LocalData.token
    tk.toString().toPrint()
    if (null == tk || null == mToken) {
      return
    }
    if (!byUser) {
      LocalData.clearToken()
      mToken = null
      mUser?.token = null
      LocalData.saveUser(mUser)
    }
    LoginActivity.launchAfterLogout(activity ?: TSLApplication.instance)
  }

  /**
   * Success and failure both clear the token locally; only the failure path also saves the user
   * with its token set to null.
   */
  private fun logoutBack(){
    doRequest<Empty>{
      onCall {
        TSLAPI.logout()
      }

      onSuccess { it, showToast ->
        LocalData.clearToken()
        mToken = null
        mUser?.token = null
      }

      onFail {
        LocalData.clearToken()
        mToken = null
        mUser?.token = null
        LocalData.saveUser(mUser)
      }
    }
  }
}
