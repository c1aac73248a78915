/*
 * Seeds the Professional table from a JSON asset. readFileInAssets loads the asset as one string,
 * and saveProfessinalDb parses it with Gson into a Professional list and hands it to
 * ProfessionalDao.addAll for batch insertion.
 */
package com.calrero.apply.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.apply.model.Professional;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class EducationDbUtils {

    /**
     * Returns true once the JSON parses and addAll has been called. Because addAll catches its own
     * errors, true does not prove that rows were stored. A missing or empty asset, or a parse
     * error, returns false.
     */
    public static boolean saveProfessinalDb(Context context) {

        String jsonContent = readFileInAssets(context,"professional.txt");
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                Gson gson = new Gson();
                List<Professional> list = gson.fromJson(jsonContent, new TypeToken<List<Professional>>() {
                }.getType());
                ProfessionalDao.getInstance().addAll(list);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static String readFileInAssets(Context context, String filename) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(filename));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String output = "";
            String line;
            // Lines are joined with no separator, which JSON tolerates; for example, the lines
            // "[{" and "}]" become "[{}]".
            while ((line = reader.readLine()) != null) {
                output += line;
            }

            return output;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading the asset fails, so null means the asset could not
        // be read.
        return null;
    }
}
