/*
 * Runs background work chosen by kind: kinds 0 and 1 save the Episodes list through DramaDatabase,
 * and any other kind passes the list to M2.a. SdkManager.application must be set before the first
 * database call, since that creates the helper.
 */
package app.drama;

import com.inmobi.media.M2;

import java.util.ArrayList;

public final class SdkTaskRunnable implements Runnable{
	public final int kind;
	public final ArrayList list;

	public SdkTaskRunnable(int kind, ArrayList data) {
		this.kind = kind;
		this.list = data;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				DramaDatabase.getInstance(SdkManager.application).saveDramaList(list);
				return;
			case 1:
				DramaDatabase.getInstance(SdkManager.application).saveDramaList(list);
				return;
			default:
				M2.a(list);
				return;
		}
	}
}
