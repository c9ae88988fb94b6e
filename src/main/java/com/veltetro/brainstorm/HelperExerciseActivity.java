package com.veltetro.brainstorm;

import com.veltetro.brainstorm.app.ac.BaseActivity;

/**
 * No behaviour of its own beyond BaseActivity.
 */
public class HelperExerciseActivity extends BaseActivity {

}
