/*
 * Reads the bundled quotes.json asset with Gson into a list of Category objects once, in onCreate,
 * and shows them in a vertical RecyclerView through CategoryAdapter.
 */
package com.cytator.textgram.writeonphotos;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.classes.Category;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import quotes.ui.CategoryAdapter;

/**
 * Lists the quote categories of the bundled quotes.json asset. A tap opens that category's quotes
 * (CategoryClickListener).
 */
public class CategoryListActivity extends AppCompatActivity {

    /**
     * Left as the empty list when the asset fails to open or parse, because the catch does not
     * touch it.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // try-with-resources closes the asset stream even if parsing throws; UTF-8 is named
        // explicitly rather than left to the platform default.
        try (Reader reader = new InputStreamReader(getAssets().open("quotes.json"), StandardCharsets.UTF_8)) {
            categories = new Gson().fromJson(reader, new TypeToken<ArrayList<Category>>() {
            }.getType());
        } catch (Exception e) {
            // Any failure is only logged; the screen still opens.
            Log.e("error-->>", e.toString());
        }
        RecyclerView categoryList = findViewById(R.id.rv_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(new CategoryAdapter(this, categories));
    }
}
