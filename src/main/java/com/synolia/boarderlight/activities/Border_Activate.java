package com.synolia.boarderlight.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Declares no members of its own; all behaviour comes from AppCompatActivity.
 */
public class Border_Activate extends AppCompatActivity {

}
