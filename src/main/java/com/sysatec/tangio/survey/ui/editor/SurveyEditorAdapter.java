/*
 * Pager adapter that shows one SurveyEditorFragment for each page of questions, with pages keyed
 * from 0 to n-1 as loadQuestions builds them. Fragments the pager instantiates are remembered by
 * position, so getItem reuses them and the screen can reach them through getAddedFragment.
 * Subclasses supply onPageChangeCallback, which setCurrentPosition calls before it stores the new
 * position.
 */
package com.sysatec.tangio.survey.ui.editor;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sysatec.tangio.survey.SurveyQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public abstract class SurveyEditorAdapter extends FragmentPagerAdapter {

    /**
     * Filled in instantiateItem rather than getItem, so it holds the fragments the pager actually
     * uses, including ones FragmentPagerAdapter found already in the FragmentManager.
     */
    private final HashMap<Integer,Fragment> addedFragment = new HashMap<>();
    private final TreeMap<Integer, List<SurveyQuestion>> surveyQuestionTreeMap;
    private int position = 0;

    public SurveyEditorAdapter(FragmentManager fm,TreeMap<Integer, List<SurveyQuestion>> surveyQuestionTreeMap) {
        super(fm);
        this.surveyQuestionTreeMap = surveyQuestionTreeMap;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with 3 pages, position 2 is the last one.
        boolean isLastElement = ((surveyQuestionTreeMap.size()) == (position+1));

        if(addedFragment.get(position) != null) {

            return addedFragment.get(position);

        }else{
            // Page keys must run from 0 to size-1 and each page's list must be an ArrayList, as
            // loadQuestions builds them; otherwise the page gets a null list or the raw cast
            // throws.
            SurveyEditorFragment surveyEditorFragment  = SurveyEditorFragment.createNewInstance((ArrayList)surveyQuestionTreeMap.get(position), position,isLastElement);
            return surveyEditorFragment;
        }
    }

    @NonNull @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            addedFragment.put(position, createdFragment);
        return createdFragment;
    }

    /**
     * Get the {@link Fragment} by position
     *
     * @param position page position of the fragment
     * @return The desired fragment
     */
    public Fragment getAddedFragment(int position) {
        return addedFragment.get(position);
    }

    @Override
    public int getCount() {
        return surveyQuestionTreeMap.size();
    }

    public abstract void onPageChangeCallback(int position);

    public int getCurrentPosition() {
        return position;
    }

    public void setCurrentPosition(int position) {
        // The callback runs before position is updated, so getCurrentPosition called inside it
        // still returns the previous page.
        onPageChangeCallback(position);
        this.position = position;
    }
}
