/*
 * Runs MediaScanner.scanPath for the path in the file extra of each intent whose action matches
 * the one requestScan sets. IntentService handles intents one at a time on a worker thread, so
 * these scans do not overlap.
 */
package com.b3b.file.commander.pro.service.media;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

public class ScanService extends IntentService {
    public ScanService() {
        super("ScanService");
    }
    
    public ScanService(String name) {
        super(name);
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            final String action = intent.getAction();
            if (action.equals("a1.a2.a3.a4.a5.ACTION_SCAN")) {
                if(intent.hasExtra("file")) {
                    File f = new File(intent.getStringExtra("file"));
                    MediaScanner.getInstance().scanPath(f);
                }
            }
        }
    }
}
