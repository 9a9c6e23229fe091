package dzar.app.as.maxvdoplayer.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import dzar.app.as.maxvdoplayer.app.MyApp;
import dzar.app.as.maxvdoplayer.db.MyProvider;

import unnamed.AppUtils;

/**
 * Started with the main screen: loads the saved favorites into MyApp's entries, keyed by the
 * MediaStore _id the menus check, then stops itself.
 */
public class SetupService extends IntentService {

    public SetupService() {
        super("SetupService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Cursor cursor = getContentResolver().query(MyProvider.favoriteUri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            MyApp.getInstance().add(AppUtils.videoFromCursor(cursor));
        }
        cursor.close();
    }
}
