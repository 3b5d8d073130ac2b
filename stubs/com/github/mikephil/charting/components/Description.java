package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description: this stand-in's charts draw no description text. */
public class Description extends ComponentBase {
}
