/*
 * Drives the two detail screens. The image screen loads its picture from an asset URL and saves it
 * after a storage-permission round trip. The animal screen shows a bean's name and picture and one
 * list row per introduction line. Permission answers are fed in by calling
 * onRequestPermissionsResult directly, so the order of denial, grant and pre-granted click decides
 * the toast count.
 */
package com.sollalix.android.zoo.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.bean.AnimalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.sollalix.android.zoo.ViewHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    private Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    @Test
    public void imageDetailShowsAndDownloadsThePicture() throws Exception {
        Intent intent = intent(ImageDetailActivity.class).putExtra("url", "file:///android_asset/animal_3.png");
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().visible().get();
        ImageView image = activity.findViewById(R.id.imv_image);
        waitFor(() -> image.getDrawable() != null);

        activity.findViewById(R.id.imv_download).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(WRITE_EXTERNAL_STORAGE, asked[0]);
        // A result of -1 is a denial: only the denial toast appears and nothing is saved.
        activity.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertEquals("没有文件存储权限", ShadowToast.getTextOfLatestToast());
        // A result of 0 is a grant; the save completes asynchronously, so the test polls for its
        // toast.
        activity.onRequestPermissionsResult(1, asked, new int[]{0});
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片已保存"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imv_download).performClick();
        // Three toasts in all: the denial, the first save, and this save, which runs without
        // asking because the permission is now granted.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Two files, one per save, so the second save does not replace the first.
        assertEquals(2, saved.length);
    }

    @Test
    public void animalDetailShowsNamePictureAndOneRowPerLine() throws Exception {
        AnimalBean bean = new AnimalBean();
        bean.setName("丹顶鹤");
        // Three newline-separated lines must give three rows in the same order.
        bean.setIntroduce("甲\n乙\n丙");
        bean.setImageUrl("file:///android_asset/animal_4.png");
        Intent intent = intent(AnimalDetailActivity.class).putExtra("AnimalBean", bean);
        AnimalDetailActivity activity = Robolectric.buildActivity(AnimalDetailActivity.class, intent).setup().visible().get();
        assertEquals("丹顶鹤", ((TextView) activity.findViewById(R.id.tv_animal_name)).getText().toString());
        RecyclerView lines = activity.findViewById(R.id.rv_animal_detail);
        assertEquals(Arrays.asList("甲", "乙", "丙"), texts(lines, R.id.tv_detail));
        ImageView picture = activity.findViewById(R.id.imv_animal);
        waitFor(() -> picture.getDrawable() != null);
        activity.findViewById(R.id.imv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
