package com.welvalix.converter.abtest;

/**
 * An A/B test's settings as its JSON file holds them; LoadJsonFileUtils parses it with Gson. No
 * caller reads a field yet.
 */
public class ABTestModel {
}
