/*
 * Launcher screen: fills the categories list with the Contents headings from DataBaseHelper. A row
 * tap starts Cat5 and passes that row's index as the "position" extra.
 */
package com.alvinor.tamthilia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen and launcher: lists the Contents headings. Row i opens Cat5 at page i.
 */
public class Kigogo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kigogo);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        ListView listView = findViewById(R.id.categories);
        listView.setAdapter(new CategoriesAdapter(this, dataBaseHelper.getCategories_names()));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, Cat5.class);
            // The zero-based row index goes through unchanged, so tapping the second row opens
            // Cat5 at page 1.
            intent.putExtra("position", position);
            startActivity(intent);
        });
    }
}
