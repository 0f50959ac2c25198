/*
 * Runs one of two checks on a WorkerWrapper, chosen by classId. Branch 0 tells whether the work
 * should be skipped or delayed. Any other classId claims the work by moving it from ENQUEUED to
 * RUNNING. Both return true or false, so callers can branch on the result.
 */
package androidx.work.impl

import androidx.compose.material3.`IconKt$$ExternalSyntheticLambda1`
import androidx.core.net.UriKt
import androidx.work.Logger
import androidx.work.WorkInfo
import java.util.concurrent.Callable

class `WorkerWrapper$$ExternalSyntheticLambda0`(
    val wrapper: WorkerWrapper,
    val classId: Int,
) : Callable<Any?> {

    override fun call(): Any? = when (classId) {
        0 -> {
            val workSpec = wrapper.workSpec
            val workerName = workSpec.workerClassName
            when {
                // Any state other than ENQUEUED returns true, so nothing runs.
                workSpec.state != WorkInfo.State.ENQUEUED -> {
                    Logger.LogcatLogger.get().debug(TAG, "${workerName} is not in ENQUEUED state. Nothing more to do")
                    true
                }
                // Periodic or retried work is held back until its next scheduled run time
                (workSpec.isPeriodic || workSpec.state == WorkInfo.State.ENQUEUED && workSpec.runAttemptCount > 0) && System.currentTimeMillis() < workSpec.calculateNextRunTime() -> {
                    Logger.LogcatLogger.get().debug(TAG, "Delaying execution for $workerName because it is being executed before schedule.")
                    true
                }
                else -> false
            }
        }

        else -> {
            val dao     = wrapper.workSpecDao
            val workId  = wrapper.workSpecId

            val state = dao.getState(workId)
            // The RUNNING transition and the later steps happen only when the stored state still
            // reads ENQUEUED. Any other state returns false and leaves the stored row unchanged.
            if (state == WorkInfo.State.ENQUEUED) {
                dao.setState(WorkInfo.State.RUNNING, workId)
                UriKt.performBlocking(dao.__db, false, true, `IconKt$$ExternalSyntheticLambda1`(workId, 26))
                // -256 is written as the stop reason after the state change. Branch 0 of
                // `WorkerWrapper$$ExternalSyntheticLambda1` compares mStopReason against this same
                // value.
                dao.setStopReason(workId, -256)
                wrapper.startedWork = true
                true
            } else {
                false
            }
        }
    }
}
