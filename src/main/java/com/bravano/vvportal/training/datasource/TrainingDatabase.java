/*
 * Singleton holder of the training Room database. getInstance builds it lazily from the
 * application context, and userGradeDao gives access to the grade and training tables.
 */
package com.bravano.vvportal.training.datasource;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database of grades and their trainings. Its queries run off the main thread.
 */
@Database(entities = {UserGradeBean.class, UserGradeTrainingBean.class}, version = 1, exportSchema = false)
public abstract class TrainingDatabase extends RoomDatabase {
    // The instance is kept together with the application context it was built from.
    private static TrainingDatabase instance;
    private static Context instanceContext;

    public abstract UserGradeDao userGradeDao();

    public static synchronized TrainingDatabase getInstance(Context context) {
        // The application context is used, so an activity passed in is never held by the
        // singleton.
        Context app = context.getApplicationContext();
        // One application normally has one application context, so after the first call the same
        // instance is returned.
        if (instance == null || instanceContext != app) {
            // Room's builder returns without opening the file. The database opens on first use.
            instance = Room.databaseBuilder(app, TrainingDatabase.class, "training.db").build();
            instanceContext = app;
        }
        return instance;
    }
}
