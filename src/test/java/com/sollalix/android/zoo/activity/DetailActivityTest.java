package com.sollalix.android.zoo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.android.zoo.R;
import com.sollalix.android.zoo.bean.AnimalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.sollalix.android.zoo.ViewHelper.texts;
import static com.sollalix.android.zoo.ViewHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void imageDetailShowsAndDownloadsThePicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("url", "file:///android_asset/animal_3.png");
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().visible().get();
        ImageView image = activity.findViewById(R.id.imv_image);
        waitFor(() -> image.getDrawable() != null);

        activity.findViewById(R.id.imv_download).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有文件存储权限", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("图片已保存"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imv_download).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertEquals(2, pictures.listFiles().length);
        assertTrue(pictures.listFiles()[0].length() > 0);
    }

    @Test
    public void animalDetailShowsNamePictureAndOneRowPerLine() throws Exception {
        AnimalBean bean = new AnimalBean();
        bean.setName("丹顶鹤");
        bean.setIntroduce("头顶是红色的。\n生活在湿地。\n象征长寿。");
        bean.setImageUrl("file:///android_asset/animal_4.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnimalDetailActivity.class)
                .putExtra("AnimalBean", bean);
        AnimalDetailActivity activity = Robolectric.buildActivity(AnimalDetailActivity.class, intent).setup().visible().get();
        assertEquals("丹顶鹤", ((TextView) activity.findViewById(R.id.tv_animal_name)).getText().toString());
        RecyclerView lines = activity.findViewById(R.id.rv_animal_detail);
        assertEquals(Arrays.asList("头顶是红色的。", "生活在湿地。", "象征长寿。"), texts(lines, R.id.tv_detail));
        ImageView picture = activity.findViewById(R.id.imv_animal);
        waitFor(() -> picture.getDrawable() != null);
        activity.findViewById(R.id.imv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
