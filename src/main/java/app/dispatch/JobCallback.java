/*
 * Three callbacks: a stop check by job id, and handlers for an intent and for job parameters.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {

	boolean isStopRequested(int jobId);

	void handleIntent(Intent requestIntent);

	void handleJob(JobParameters params);
}
