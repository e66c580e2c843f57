/*
 * Runs a task's phases as coroutines. execute requires the PENDING state and marks the task
 * RUNNING. On the main dispatcher it runs onPreExecute, then starts doInBackground on the chosen
 * dispatcher. Once that work completes, onPostExecute receives the result on the main thread and
 * the state becomes FINISHED.
 */
package app.task

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

enum class State {
  PENDING, RUNNING, FINISHED
}

/**
 * Runs a task on coroutines in the manner of AsyncTask: [onPreExecute] on the main thread,
 * [doInBackground] on a background dispatcher and [onPostExecute] with its result on the main thread.
 * A task can be executed only once.
 */
abstract class BackgroundTask(val taskName: String) {

  companion object

  val tag: String by lazy { BackgroundTask::class.java.simpleName }

  var job: Job? = null
  var dataSource: Deferred<Any?>? = null
  protected var isRunning: Boolean = false
    private set

  var state: State = State.PENDING

  /**
   * Throws for RUNNING or FINISHED, so a second call fails even while the first run is still in
   * progress.
   */
  private fun executeWith(dispatcher: CoroutineDispatcher, vararg args: Any?) {
    if (state != State.PENDING) {
      when (state) {
        State.RUNNING -> throw IllegalStateException("Cannot execute task: the task is already running.")
        State.FINISHED -> throw IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)")
        else -> {}
      }
    }
    state = State.RUNNING
    GlobalScope.launch(Dispatchers.Main) {
      job = launch(Dispatchers.Main) {
        log("$taskName onPreExecute started")
        onPreExecute()
        log("$taskName onPreExecute finished")
        // This async is started inside job, so it is a child of job, and the join below also waits
        // for doInBackground to complete.
        dataSource = async(dispatcher) {
          log("$taskName doInBackground started")
          doInBackground(*args)
        }
      }
      job!!.join()
      if (!isRunning) {
        withContext(Dispatchers.Main) {
          // Because the join has already waited for doInBackground, await returns its finished
          // result without suspending further.
          val result = dataSource!!.await()
          onPostExecute(result)
          log("$taskName doInBackground finished")
          state = State.FINISHED
        }
      }
    }
  }

  private fun log(message: String) {
    Log.d(tag, message)
  }

  open fun onPreExecute() {}

  open fun onPostExecute(result: Any?) {}

  abstract fun doInBackground(vararg args: Any?): Any?

  fun execute(vararg args: Any?) {
    executeWith(Dispatchers.Default, *args)
  }
}
