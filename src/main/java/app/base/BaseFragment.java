/*
 * Base for editor fragments that pair a view model with a presenter and also implement BaseModel
 * themselves. onViewCreated binds ButterKnife to rootView, then calls initViews, createPresenter,
 * createView and initData, attaches the view to the presenter, and calls initListeners last.
 * onDestroyView unbinds and detaches. removeFragment takes the fragment out of its activity and,
 * inside EditActivity, clears the main menu selection.
 */
package app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import beauty.shop.sweet.snap.camera.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.ui.adapter.MainMenuAdapter;

public abstract class BaseFragment<V extends BaseModel, P extends BasePresenter<V>> extends Fragment implements BaseModel{

    public View rootView;

    public Unbinder unbinder;

    public P presenter;

    public V view;

    /**
     * The bundle passed to onViewCreated, kept for initData and later steps.
     */
    public Bundle savedState;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract V createView();

    public abstract P createPresenter();

    public abstract void initData();

    /**
     * Captured in onCreate. removeFragment uses it and does nothing else while it is null.
     */
    public FragmentActivity hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;

        // Binds against rootView as stored by onCreateView, so a subclass that overrides
        // onCreateView still has to set rootView.
        unbinder = ButterKnife.bind(this, rootView);


        initViews();

        presenter = createPresenter();
        this.view = createView();
        // initData runs before attachView, so the presenter has no view attached yet during it.
        initData();

        if (presenter != null) {
            presenter.attachView(this.view);
        }

        initListeners();
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned only in onViewCreated, so this relies on that having run.
        unbinder.unbind();

        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroyView();
    }

    public void showDiscardDialog(){
        DialogInterface.OnClickListener lsn = (dialog, which) -> removeFragment();

        z.a(hostActivity, null, getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true, lsn);
    }

    public void removeFragment(){
        // With no host captured, nothing is removed; the call only fetches getActivity() so a
        // later call can succeed.
        if(hostActivity != null){
            FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();

            if(hostActivity instanceof EditActivity){
                MainMenuAdapter menuAdapter = ((EditActivity) hostActivity).menuAdapter;
                // -1 clears the highlighted menu item before onFragmentClosed is called.
                menuAdapter.selectedIndex = -1;
                menuAdapter.notifyDataSetChanged();
                ((EditActivity) hostActivity).onFragmentClosed();
            }
        }
        else{
            hostActivity = getActivity();
        }

    }
}
