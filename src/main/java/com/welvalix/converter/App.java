package com.welvalix.converter;

import android.app.Application;

import com.hjq.toast.Toaster;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;
import com.welvalix.converter.db.AppDatabase;
import com.welvalix.converter.ui.tasks.TaskRepository;

/**
 * The application: sets up at start the libraries the code calls without setting them up, and
 * holds the task database and its repository.
 */
public class App extends Application {

    public static App instance;

    private AppDatabase db;
    private TaskRepository repository;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        Toaster.init(this);
        DialogX.init(this);
        db = AppDatabase.Companion.getDatabase(this);
        repository = new TaskRepository(db.taskDao());
    }

    public AppDatabase getDb() {
        return db;
    }

    public TaskRepository getRepository() {
        return repository;
    }
}
