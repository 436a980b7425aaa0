// Stand-in for MultiImageSelector's picker screen (me.nereo.multi_image_selector), which is not on Maven
// Central: hands on to the system image picker (ACTION_GET_CONTENT, image/*), turns the returned uris into
// file paths and returns them under MultiImageSelector.EXTRA_RESULT with RESULT_OK; a cancel gives
// RESULT_CANCELED. The system picker offers no camera, so the show-camera extra has no effect here.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            if (isMulti()) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    private boolean isMulti() {
        return getIntent().getIntExtra(MultiImageSelector.EXTRA_SELECT_MODE, MultiImageSelector.MODE_MULTI)
                == MultiImageSelector.MODE_MULTI;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        int max = isMulti() ? getIntent().getIntExtra(MultiImageSelector.EXTRA_SELECT_COUNT, 9) : 1;
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Picks past the count are dropped without notice, while the library's own grid
                // refuses a pick beyond the limit during choosing.
                for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            String path = toPath(uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * A returned path may point at a copy made in the app's cache folder, always named .jpg,
     * whereas the library lists image files from MediaStore and returns their own paths.
     */
    private String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No readable file behind the uri: copy its stream into the cache folder
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
