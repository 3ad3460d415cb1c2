/*
 * Reads a whole text file from the app's assets into one string, and returns an empty string when
 * opening or reading fails.
 */
package com.sollalix.android.zoo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetUtil {


    public static String getStringFormAsset(Context context,String fileName){
        String content = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line breaks, so each is put back as '\n'. Example: "a\r\nb" becomes
            // "a\nb\n", with a newline after the last line too.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            // content is assigned only after the loop ends, so a failure partway through returns
            // "" rather than partial text.
            content = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
