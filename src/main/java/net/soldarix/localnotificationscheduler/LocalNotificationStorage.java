/*
 * Persists a list of alarm intent IDs in a small binary file. The constructor loads the file once,
 * and the add, remove and clear methods change only the in-memory list. Nothing reaches the file
 * until save rewrites it whole. The format is a big-endian int count followed by that many ints,
 * so [5, 7] takes 12 bytes: 2, 5, 7.
 */
package net.soldarix.localnotificationscheduler;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The intent IDs of scheduled alarms, kept in the app's private file so that they outlive the process.
 */
final class LocalNotificationStorage {

    private final String _fileName;

    private final ArrayList<Integer> _intentIDs = new ArrayList<>();

    /**
     * Reads the intent IDs that were last saved under the file name; with no file yet, the list is empty.
     */
    LocalNotificationStorage(String fileName, Context context) {
        _fileName = fileName;

        try (DataInputStream in = new DataInputStream(context.openFileInput(fileName))) {
            for (int count = in.readInt(); count > 0; count--) {
                _intentIDs.add(in.readInt());
            }
        } catch (FileNotFoundException e) {
            // A missing file is the normal first-run case; this catch must come before the one for
            // IOException, its superclass.
            Utils.DebugLog("No saved intent IDs in " + fileName);
        } catch (IOException e) {
            // A truncated file ends in EOFException here, and the IDs read before it stay in the
            // list.
            Utils.DebugLog("Could not read intent IDs from " + fileName + ": " + e.getMessage());
        }
    }

    /**
     * Returns the live list, not a copy, so callers' changes become part of what save writes.
     */
    ArrayList<Integer> getIntentIDs() {
        return _intentIDs;
    }

    void addIntentID(int intentID) {
        _intentIDs.add(intentID);
    }

    /**
     * Removes the value intentID, not the element at that index.
     */
    void removeIntentID(int intentID) {
        _intentIDs.remove(Integer.valueOf(intentID));
    }

    void clearIntentIDs() {
        _intentIDs.clear();
    }

    /**
     * Writes the intent IDs back to the file.
     */
    void save(Context context) {
        try (DataOutputStream out = new DataOutputStream(context.openFileOutput(_fileName, Context.MODE_PRIVATE))) {
            out.writeInt(_intentIDs.size());
            for (int intentID : _intentIDs) {
                out.writeInt(intentID);
            }
        } catch (IOException e) {
            Utils.DebugLog("Could not save intent IDs to " + _fileName + ": " + e.getMessage());
        }
    }
}
