/*
 * Kotlin no-argument function holding three untyped slots and a branch number. On invoke it casts
 * the slots to the types that branch expects. Branch 0 runs one of two DeviceLocale actions;
 * branch 1 opens and configures a Room SQLite connection; branch 2 stores WorkManager progress
 * inside a transaction. Branches 3 to 5 reveal a config view, wire a swipe listener and start a
 * drama sync coroutine for three activity types, and any other number detaches a lifecycle
 * observer. A mismatched branch and slot pairing fails with ClassCastException.
 */
package app.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.room.BaseRoomConnectionManager;
import androidx.room.RoomConnectionManager;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.WorkProgressUpdater;

import companion.FrigcipatCompanion;
import app.data.DramaItem;
import dialog.ActivityTask;
import app.drama.player2.DramaSyncTask;
import events.LifecycleWatcher;
import app.holder.EmptyRegistry;
import player.SwipeTask;
import ad.scene.BaseConfigView;
import ad.scene.HelpLayoutView;
import settings.AppSettings;
import ixdatra.RudeendCompanion;
import ixdatra.SwipeCallback;
import w1.LifecycleBinding;
import app.text.Strings;
import views.ViewUtils;

import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity;
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity;
import fenteren.surgenc.advanndin.irrndou.opuleyston.StandurroActivity;
import fenteren.surgenc.advanndin.irrndou.ratonfus.Minglidiou;
import fenteren.surgenc.advanndin.timatter.ManseeActivity;

import java.util.Objects;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/** Runs one of several deferred actions, picked by {@code branch}. */
public final class DeferredAction implements Function0 {
    /**
     * Chooses the case run by invoke; the meaning of target, argument and other changes with it.
     */
    public final int branch;
    public final Object target;
    public final Object argument;
    public final Object other;

    /**
     * Slots are stored as given; nothing is checked until invoke casts them.
     */
    public DeferredAction(final Object target, final Object argument, final Object other, final int branch) {
        this.branch = branch;
        this.target = target;
        this.argument = argument;
        this.other = other;
    }

    @Override
    public final Object invoke() {
        Object other = this.other;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.branch) {
            case 0: {
                StandurroCompanion companion = StandurroActivity.Companion;
                StandurroActivity activity = (StandurroActivity) target;
                // The argument action runs only when the activity is not completed and the
                // AppSettings mode is 1. Completion, or any other mode, runs the other action
                // instead.
                if (!activity.isCompleted() && AppSettings.getInstance().mode == 1) {
                    Strings.decode(new byte[]{});
                    Strings.decode(new byte[]{});
                    ((DeviceLocale) argument).invoke();
                } else {
                    if (activity.isCompleted()) {
                        Strings.decode(new byte[]{});
                        Strings.decode(new byte[]{});
                    } else {
                        Strings.decode(new byte[]{});
                        Strings.decode(new byte[]{});
                    }
                    ((DeviceLocale) other).invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                RoomConnectionManager manager = (RoomConnectionManager) target;
                // PPOPO is a reentrancy guard. It is true only while the first-time setup below
                // runs, so a nested open during that setup throws instead of recursing.
                if (manager.PPOPO) {
                    throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                } else {
                    // other carries the database file name, and argument wraps the driver that
                    // opens it.
                    String fileName = (String) other;
                    SQLiteConnection connection = ((BaseRoomConnectionManager.DriverWrapper) argument).PP.open(fileName);
                    // While PP is false, the new connection goes through the full setup with the
                    // guard raised. The finally clears the guard even if setup throws, so a later
                    // attempt is not taken for recursion.
                    if (!manager.PP) {
                        try {
                            manager.PPOPO = true;
                            BaseRoomConnectionManager.PP(manager, connection);
                        } finally {
                            manager.PPOPO = false;
                        }
                    } else {
                        // Otherwise only per-connection settings apply. A write-ahead log pairs
                        // with synchronous NORMAL, which SQLite keeps consistent after a crash in
                        // that mode; any other journal mode gets FULL.
                        if (manager.POOP().OP9PO == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                            SQLite.execSQL(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            SQLite.execSQL(connection, "PRAGMA synchronous = FULL");
                        }

                        BaseRoomConnectionManager.PPOPO(connection);
                        manager.POOP.POOP(connection);
                    }

                    // Both paths return the same freshly opened connection.
                    return connection;
                }
            }
            case 2: {
                int updaterFlag = WorkProgressUpdater.PPOPP;
                WorkProgressUpdater updater = (WorkProgressUpdater) target;
                updater.getClass();
                UUID uuid = (UUID) argument;
                // The id string is both the WorkSpec lookup key and the key of the stored progress
                // row.
                String workSpecId = uuid.toString();
                Logger logger = Logger.get();
                uuid.toString();
                Data data = (Data) other;
                Objects.toString(data);
                logger.getClass();
                WorkDatabase database = updater.mWorkDatabase;
                // The lookup, the state check and the insert share one transaction, so the state
                // cannot change between the check and the write.
                database.beginTransaction();
                try {
                    WorkSpec spec = database.workSpecDao().getWorkSpec(workSpecId);
                    // A missing WorkSpec throws, which leads into the catch below and rolls the
                    // transaction back.
                    if (spec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is written only while the work is RUNNING. For any other state it
                    // is silently dropped and the transaction still commits.
                    if (spec.state == WorkInfo.State.RUNNING) {
                        WorkProgress progress = new WorkProgress(workSpecId, data);
                        database.workProgressDao().insert(progress);
                    } else {
                        Logger.get().getClass();
                    }
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    try {
                        Logger.get().getClass();
                        throw e;
                    } finally {
                        database.endTransaction();
                    }
                }
                // Reached only on success, so this endTransaction commits. The failure path ends
                // its own transaction and never gets here.
                database.endTransaction();
                return null;
            }
            case 3: {
                KProperty[] properties = ManseeActivity.$$delegatedProperties;
                BaseConfigView configView = (BaseConfigView) target;
                // The config view is shown and bound before the swipe control is wired.
                ViewUtils.show2(configView);
                configView.bind();
                HelpLayoutView layoutView = (HelpLayoutView) argument;
                // The swipe control is looked up inside the help layout. If the lookup returns
                // null, the swipe setup is skipped.
                Minglidiou minglidiou = (Minglidiou) layoutView.findViewById(2131230835);
                ManseeActivity activity = (ManseeActivity) other;
                if (minglidiou != null) {
                    ViewUtils.show2(minglidiou);
                    // ActivityTask gets the layout and the activity to act on swipes.
                    minglidiou.setOnSwipeListener(new ActivityTask(layoutView, activity));
                }

                // A sync coroutine starts only when the activity already holds a drama. It runs in
                // a new scope on the main dispatcher with default start, so it is scheduled at
                // once.
                DramaItem drama = activity.drama;
                if (drama != null) {
                    DefaultScheduler scheduler = Dispatchers.getDefault();
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DramaSyncTask(drama, null));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                FrigcipatCompanion companion = FrigcipatActivity.Companion;
                EmptyRegistry.INSTANCE.logError(FrigcipatActivity.LOG_TAG);
                Strings.decode(new byte[]{});
                BaseConfigView configView = (BaseConfigView) target;
                // Unlike branches 3 and 5, target may be null here, so every use of the config
                // view is guarded.
                if (configView != null) {
                    configView.hashCode();
                }
                Strings.decode(new byte[]{});
                View view = (View) argument;
                // This throws NullPointerException when argument is null, before any view lookup.
                view.hashCode();
                if (configView != null) {
                    ViewUtils.show2(configView);
                }
                if (configView != null) {
                    configView.bind();
                }
                // The swipe control comes from the plain View passed as argument; a null result
                // skips the listener.
                Minglidiou minglidiou = (Minglidiou) view.findViewById(2131230835);
                FrigcipatActivity activity = (FrigcipatActivity) other;
                if (minglidiou != null) {
                    ViewUtils.show2(minglidiou);
                    // SwipeTask is built with the activity and the selector value 3.
                    minglidiou.setOnSwipeListener(new SwipeTask(activity, 3));
                }

                // The drama sync starts under the same rule as in the other view branches.
                DramaItem drama = activity.drama;
                if (drama != null) {
                    DefaultScheduler scheduler = Dispatchers.getDefault();
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DramaSyncTask(drama, null));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                RudeendCompanion companion = RudeendActivity.Companion;
                BaseConfigView configView = (BaseConfigView) target;
                ViewUtils.show2(configView);
                configView.bind();
                // Here the lookup runs on argument cast to HelpLayoutView.
                Minglidiou minglidiou = (Minglidiou) ((HelpLayoutView) argument).findViewById(2131230835);
                RudeendActivity activity = (RudeendActivity) other;
                if (minglidiou != null) {
                    ViewUtils.show2(minglidiou);
                    // SwipeCallback receives both the swipe control itself and the activity.
                    minglidiou.setOnSwipeListener(new SwipeCallback(minglidiou, activity));
                }

                // A drama sync starts only when the activity has a drama, as in branches 3 and 4.
                DramaItem drama = activity.drama;
                if (drama != null) {
                    DefaultScheduler scheduler = Dispatchers.getDefault();
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DramaSyncTask(drama, null));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any branch above 5, or a negative one, lands here. target is the lifecycle owner
                // and argument is the observer to detach.
                LifecycleOwner owner = (LifecycleOwner) target;
                LifecycleWatcher watcher = (LifecycleWatcher) argument;

                try {
                    // A failing lifecycle call is printed and swallowed, so the disposer on the
                    // LifecycleBinding in other is still cleared afterwards.
                    owner.getLifecycle().PPOPP(watcher);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((LifecycleBinding) other).disposer = null;
                return Unit.INSTANCE;
            }
        }
    }
}
