/*
 * Gives the notice detail screen its network data and file downloads, exposing each result as a
 * LiveData that observers watch. Notice detail and like requests go through doRequest: onCall
 * makes the API call and onProceedOriginData posts the raw response. File downloads run on a
 * background thread through the okdownload listener, which posts a DownLoad state with progress 0
 * at start and 100 at end. The last posted DownLoad value also decides whether a new download
 * request is ignored. All values are set with postValue, so they may be written from any thread.
 */
package com.garneto.main.ui.home.project

import androidx.lifecycle.MutableLiveData
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.data.project.NoticeDetail
import com.garneto.main.viewmodels.BaseViewModel
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import java.io.File

class NoticeDetailViewModel : BaseViewModel() {

    /**
     * Holds the latest detail response, or null after a failed load (see onFail below).
     */
    val noticeDetail = MutableLiveData<BaseResponse<NoticeDetail>>()
    val like = MutableLiveData<BaseResponse<LikeResponse>>()
    /**
     * Null until the first download call, then the state of the most recent download, which
     * downFile() reads to reject a repeat request.
     */
    val downFile = MutableLiveData<DownLoad>()

    fun downFile(url: String, filePath: String, fileName: String) {
        // A request is ignored only if it targets the same joined path as the last state and that
        // state is not 100. For example, "/docs/" + "a.pdf" after DownLoad(0, "/docs/a.pdf") does
        // nothing, while a request for another file starts at once. The two strings are joined
        // with no separator, so this check and the exists() test below match the downloaded file
        // only when filePath ends with one.
        if (downFile.value?.path == "$filePath$fileName" && downFile.value?.progress != 100) {
            // 同一文件正在下载中
        } else {
            // Runs the file check and the enqueue off the caller's thread, which is why every
            // state change uses postValue.
            Thread(Runnable {
                if (File("$filePath$fileName").exists()) {
                    // An existing file is reported as finished without any network call.
                    downFile.postValue(DownLoad(100, "$filePath$fileName"))
                } else {
                    // 文件不存在，开始下载
                    val builder = DownloadTask.Builder(url, filePath, fileName)
                    // Limits progress callbacks to at most one every 30 ms.
                    builder.setMinIntervalMillisCallbackProcess(30)
                    // Stops the library from skipping a task it has already recorded as completed,
                    // so the download runs again.
                    builder.setPassIfAlreadyCompleted(false)
                    builder.build().enqueue(object : com.liulishuo.okdownload.DownloadListener {
                        override fun taskStart(task: DownloadTask) {
                            // Posting 0 here arms the duplicate check until taskEnd posts 100.
                            downFile.postValue(DownLoad(0, "$filePath$fileName"))
                        }

                        // This callback and the connection and fetch callbacks below do nothing,
                        // so only taskStart and taskEnd change the posted state.
                        override fun connectTrialStart(
                            task: DownloadTask,
                            requestHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                        }

                        override fun connectTrialEnd(
                            task: DownloadTask,
                            responseCode: Int,
                            responseHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                        }

                        override fun downloadFromBeginning(
                            task: DownloadTask,
                            info: BreakpointInfo,
                            cause: ResumeFailedCause
                        ) {
                        }

                        override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
                        }

                        override fun connectStart(
                            task: DownloadTask,
                            blockIndex: Int,
                            requestHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                        }

                        override fun connectEnd(
                            task: DownloadTask,
                            blockIndex: Int,
                            responseCode: Int,
                            responseHeaderFields: MutableMap<String, MutableList<String>>
                        ) {
                        }

                        override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                        }

                        override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
                        }

                        override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
                        }

                        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                            // Posts 100 for every end cause, including errors and cancellation, so
                            // observers cannot tell a failed download from a finished one. The 100
                            // also unblocks the duplicate check above. A download that did not
                            // complete leaves no partial file, so the next call fetches it again.
                            if (cause != EndCause.COMPLETED) task.file?.delete()
                            downFile.postValue(DownLoad(100, "$filePath$fileName"))
                        }

                    })
                }
            }).start()

        }
    }


    /**
     * Posts the raw like response. No onFail handler is set here, unlike noticeDetail.
     */
    fun like(noticeId: Int) {
        doRequest<LikeResponse> {
            onCall {
                TSLAPI.like(jsonBodyOf(
                    "noticeId" to noticeId
                ))
            }

            // Returning it passes the response on unchanged after posting.
            onProceedOriginData {
                like.postValue(it)
                it
            }
        }
    }



    fun noticeDetail(id: Int) {
        doRequest<NoticeDetail> {
            onCall {
                TSLAPI.getNoticeDetail(id)
            }

            onProceedOriginData {
                noticeDetail.postValue(it )
                it
            }

            // Posting null lets observers of noticeDetail tell a failed load apart from a loaded
            // one.
            onFail {
                noticeDetail.postValue(null)
            }

        }
    }

    /**
     * progress:0 开始
     * progress:100 下载结束
     */
    data class DownLoad(var progress: Int, var path: String)

    interface DownloadListener {
        fun onStart()


        fun onProgress(progress: Int)


        fun onFinish(filePath: String)
    }

}
