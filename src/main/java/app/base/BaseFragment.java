package app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import beauty.shop.sweet.snap.camera.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.n.a.a;
import e.n.a.j_2;
import e.n.a.r;
import e.v.z;

import app.ui.adapter.MainMenuAdapter;

/**
 * Base fragment that wires the view binder, presenter and listeners around the view lifecycle. It
 * also implements BaseModel itself.
 */
public abstract class BaseFragment<V extends BaseModel, P extends BasePresenter<V>> extends Fragment implements BaseModel{

    public View rootView;

    public Unbinder unbinder;

    public P presenter;

    public V view;

    public Bundle savedState;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract V createView();

    public abstract P createPresenter();

    public abstract void initData();

    public e.n.a.d_2 hostActivity;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void b(Bundle savedInstanceState){
        super.b(savedInstanceState);
        hostActivity = F();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        savedState = savedInstanceState;

        // Binding uses rootView, which the inflate override set. It must therefore run after that
        // override and before initViews reads any bound fields.
        unbinder = ButterKnife.a(this, rootView);


        initViews();

        // The presenter and view are created before initData, but the view is attached only after
        // it. Work done in initData should not rely on an attached presenter.
        presenter = createPresenter();
        this.view = createView();
        initData();

        if (presenter != null) {
            presenter.attachView(this.view);
        }

        initListeners();
    }

    @Override
    public void Y() {
        // Unbinding assumes the view-created callback ran. Otherwise unbinder is null.
        unbinder.a();

        if (presenter != null) {
            presenter.detachView();
        }

        super.Y();
    }

    public void showDiscardDialog(){
        DialogInterface.OnClickListener lsn = (dialog, which) -> removeFragment();

        z.a(hostActivity, null, d(R.string.discard_unsave_change),
                d(R.string.discard), true, true, lsn);
    }

    public void removeFragment(){
        if(hostActivity != null){
            // Removes only this fragment from the host's manager and commits the change.
            j_2 manager = (j_2) hostActivity.E();
            r transaction = new a(manager);
            transaction.b(this);
            transaction.a();

            if(hostActivity instanceof EditActivity){
                MainMenuAdapter menuAdapter = ((EditActivity) hostActivity).menuAdapter;
                // Clears the host menu's selection, with -1 meaning none, and refreshes the menu
                // before notifying the host that the fragment closed.
                menuAdapter.selectedIndex = -1;
                menuAdapter.b_3.a();
                ((EditActivity) hostActivity).onFragmentClosed();
            }
        }
        else{
            // If the host was not captured yet, it is fetched now and nothing is removed on this
            // call. A second call is needed to remove the fragment.
            hostActivity = F();
        }

    }
}
