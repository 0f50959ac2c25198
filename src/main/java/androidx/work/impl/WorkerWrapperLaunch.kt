/*
 * Runs a WorkerWrapper's worker as a suspend call selected by classId. Branch 0 runs runWorker
 * inside workerJob and turns any exception into a Resolution. It then commits that resolution in
 * one database transaction and returns whether a reschedule is needed. Any other classId just
 * returns runWorker's result.
 */
package androidx.work.impl

import androidx.work.Logger
import androidx.work.impl.WorkerWrapper.Resolution
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class `WorkerWrapper$launch$1`(
    val wrapper: WorkerWrapper,
    val classId: Int,
) {
    /* classId 0: runs the worker, then commits the resolution in a transaction */
    /* classId 1: result of runWorker()                                           */

    suspend operator fun invoke(): Any? = when (classId) {
        0 -> {                                                              // ---- work + final commit ----
            // Only the first matching catch clause runs, so this order decides which Resolution
            // each exception maps to. Anything not caught by the first two clauses is logged and
            // becomes WorkerWrapperFailure(false).
            val no = try {
                withContext(wrapper.workerJob) { wrapper.runWorker() }
            } catch (e: WorkerStoppedException) {
                Resolution.Stopped(e.reason)
            } catch (e: CancellationException) {
                Resolution.Failed()
            } catch (t: Throwable) {
                Logger.LogcatLogger.get().error(TAG, "Unexpected error in WorkerWrapper", t)
                Resolution.WorkerWrapperFailure(false)
            }

            // The ref starts as false, and the transaction body may set it. It is read only after
            // runInTransaction returns, so the result reflects what the commit decided.
            val needsReschedule = Ref.BooleanRef()
            wrapper.workDatabase.runInTransaction(
                `Processor$$ExternalSyntheticLambda1`(no, needsReschedule, wrapper, 28)
            )
            needsReschedule.element
        }

        else -> {                                                            // ---- runWorker() ----
            wrapper.runWorker()
        }
    }
}
