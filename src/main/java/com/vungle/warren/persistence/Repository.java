/*
 * Stores placements, advertisements and cookies as Gson JSON rows in one SQLite table, keyed by
 * kind (the class's simple name) and item id. Reads go through query, which deserializes each
 * row's json column newest first; writes go through save with replace on conflict. Advertisement
 * rows also fill the placement_id and state columns so playable ads are found without parsing.
 * save, savePlacements and query synchronize on the repository.
 */
package com.vungle.warren.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Cookie;
import com.vungle.warren.model.Placement;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps placements, advertisements and cookies in SQLite through DatabaseHelper.
 */
public class Repository {
    private final DatabaseHelper dbHelper;
    private final Gson gson = new Gson();

    public Repository(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /** Loads the item of this class with this id, or null. */
    public <T> FutureResult<T> load(String id, Class<T> cls) {
        // Kind is the class's simple name, as save stores it, so an item must be loaded with the
        // same class it was saved as.
        List<T> items = query(cls, "kind = ? AND item_id = ?", new String[]{cls.getSimpleName(), id});
        return new FutureResult<>(items.isEmpty() ? null : items.get(0));
    }

    /** The newest new or ready advertisement of the placement, or null. */
    public FutureResult<Advertisement> findValidAdvertisementForPlacement(String placementId) {
        // States 0 and 1 are NEW and READY; rowid DESC puts the last inserted matching row first.
        List<Advertisement> ads = query(Advertisement.class, "kind = ? AND placement_id = ? AND state IN (0, 1)", new String[]{"Advertisement", placementId});
        return new FutureResult<>(ads.isEmpty() ? null : ads.get(0));
    }

    /** Gives the advertisement its placement and state, and saves it. */
    public void saveAndApplyState(Advertisement advertisement, String placementId, int state) throws DatabaseHelper.DBException {
        advertisement.setPlacementAndState(placementId, state);
        save(advertisement);
    }

    /** Saves an item, replacing the stored one with the same id. */
    public synchronized void save(Object item) throws DatabaseHelper.DBException {
        ContentValues values = new ContentValues();
        values.put("kind", item.getClass().getSimpleName());
        values.put("json", gson.toJson(item));
        if (item instanceof Placement) {
            values.put("item_id", ((Placement) item).getId());
        } else if (item instanceof Cookie) {
            values.put("item_id", ((Cookie) item).getId());
        } else {
            Advertisement ad = (Advertisement) item;
            values.put("item_id", ad.getId());
            values.put("placement_id", ad.getPlacementId());
            values.put("state", ad.getState());
        }
        try {
            dbHelper.getWritableDatabase().insertWithOnConflict(DatabaseHelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            // SQLException is wrapped so callers handle one checked type.
            throw new DatabaseHelper.DBException("Cannot save " + values.get("kind"), e);
        }
    }

    /** Saves the placements of a new config as the valid ones; all others become invalid. */
    public synchronized void savePlacements(List<Placement> placements) throws DatabaseHelper.DBException {
        // Every save joins one transaction on the same writable database, and the reentrant lock
        // lets save run inside. If any save throws, everything rolls back and the earlier
        // placements stay as they were. Stored A and B with a new config of B and C leave A
        // invalid and B and C valid.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Placement old : query(Placement.class, "kind = ?", new String[]{"Placement"})) {
                old.setValid(false);
                save(old);
            }
            for (Placement placement : placements) {
                placement.setValid(true);
                save(placement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<String> getValidPlacements() {
        List<String> ids = new ArrayList<>();
        for (Placement placement : query(Placement.class, "kind = ?", new String[]{"Placement"})) {
            if (placement.isValid()) {
                ids.add(placement.getId());
            }
        }
        return ids;
    }

    /**
     * Only the json column is read back; the other columns serve the selection.
     */
    private synchronized <T> List<T> query(Class<T> cls, String selection, String[] args) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(DatabaseHelper.TABLE, new String[]{"json"}, selection, args, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                items.add(gson.fromJson(cursor.getString(0), cls));
            }
        }
        return items;
    }
}
