/*
 * Shows a drop-down list of saved accounts under the account field and fills the username and
 * password fields from the chosen entry. The list comes from the AccountRepository accounts that
 * have a password. refreshHistory pushes that list into the shared adapter and hides the field's
 * toggle area when the list is empty. The PopupWindow is built on the first show and then reused,
 * and the expanded flag and the checkbox arrow icon track whether it is open. Each method first
 * offers its call to PatchProxy and skips its own body when PatchProxy reports that a patch
 * supports it.
 */
package com.q1.sdk.user.accounthistory;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.adapter2.AccountAdapter;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import java.util.List;

public class AccountHistoryPopup {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Open state as the caller sees it. togglePopup flips it, and updateArrow and item clicks
     * overwrite it.
     */
    public boolean expanded;
    public final AccountEditText accountEt;
    public final PasswordEditText passwordEt;
    /**
     * Null until the first showPopup. After that it is kept, so its width stays the width the
     * account field had at that moment.
     */
    public PopupWindow popup;
    public final Activity activity;
    public final AccountAdapter accountAdapter;

    /**
     * The adapter must be assigned before refreshHistory runs, because refreshHistory fills the
     * adapter only when it is non-null. The popup is still null here, so an empty history only
     * hides the toggle area.
     */
    public AccountHistoryPopup(AccountEditText accountEt,  PasswordEditText passwordEt) {
        this.expanded = false;
        this.accountEt = accountEt;
        this.passwordEt = passwordEt;
        this.activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        this.accountAdapter = new AccountAdapter(activity);
        refreshHistory();
    }

    private PopupWindow buildPopup(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1722,  new Class[0], PopupWindow.class);
         if(proxyResult.isSupported){
            return (PopupWindow) proxyResult.result;
         }
        
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View contentView = layoutInflater.inflate(R.layout.q1_user_layout_account_history, null, false);
        ListView listView  = (ListView) contentView.findViewById(R.id.listview);
        // Reloads the list so a newly built popup starts from the repository's current accounts.
        refreshHistory();
        listView.setAdapter(accountAdapter);

        accountAdapter.setListener(new AccountAdapter.AccountActionListener() {
            @Override
            public void onItemClick(int position, View view, AccountInfo.Account account) {
                 if(PatchProxy.proxy(new Object[]{position,view,account}, this, patchRedirect, false, 1732,  new Class[]{int.class,View.class,AccountInfo.Account.class}, Void.TYPE).isSupported) {
                     return;
                 }
                
                // Also cleared by dismissPopup through updateArrow(false), but only when the popup
                // is actually showing.
                expanded = false;
                setTextAndCursor(account.getUsername(), accountEt.getAccountEt());
                passwordEt.setText(account.getPassword());
                dismissPopup();
            }

            @Override
            public void onDeleteClick(View view, AccountInfo.Account account) {
                 if(PatchProxy.proxy(new Object[]{view,account}, this, patchRedirect, false, 1733,  new Class[]{View.class,AccountInfo.Account.class}, Void.TYPE).isSupported) {
                     return;
                 }
                
                // Deleting refreshes the list, which also closes the popup if no saved account is
                // left. It then empties both fields only if the field still shows the deleted
                // username.
                CacheFactory.obtainRepository(AccountRepository.class).removeAccount(account);
                refreshHistory();
                clearMatchingFields(account,accountEt,passwordEt);
                Q1ToastUtils.showTips(
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        ResUtils.getString(R.string.q1_account_deleted_successfully));
            }
        });

        // Width matches the account field as measured now, and the height wraps the list.
        PopupWindow window = new PopupWindow(contentView, accountEt.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so tapping elsewhere does not close it. It
        // closes through dismissPopup, an item click, or togglePopup.
        window.setOutsideTouchable(false);
        window.setFocusable(false);
        return window;
    }


    private void clearMatchingFields(AccountInfo.Account account,
                                     AccountEditText accountEt,
                                     PasswordEditText passwordEt) {
         if(PatchProxy.proxy(new Object[]{account,accountEt,passwordEt}, this, patchRedirect, false, 1727,  new Class[]{AccountInfo.Account.class,AccountEditText.class,PasswordEditText.class}, Void.TYPE).isSupported) {
             return;
         }
        
        // A null account leaves the fields untouched. For example, deleting "a1" while the field
        // shows "a1" clears both fields, but "a2" in the field leaves them as they are.
        if (account == null) {
            return;
        }

        String savedUsername = account.getUsername();
        String enteredUsername = accountEt.getText();
        if (StringUtil.equals(savedUsername,enteredUsername)){
             accountEt.setText("");
             passwordEt.setText("");
        }
    }

    private void setTextAndCursor(String username, EditText et) {
         if(PatchProxy.proxy(new Object[]{username,et}, this, patchRedirect, false, 1728,  new Class[]{String.class,EditText.class}, Void.TYPE).isSupported) {
             return;
         }
        
        if (et == null) {
            return;
        }
        et.setText(username);
        // Moves the cursor to the end of the new text, for example to index 5 for "alice".
        et.setSelection(et.getText().length());
    }

    private void updateArrow(boolean open) {
         if(PatchProxy.proxy(new Object[]{new Byte(open?(byte)1:(byte)0)}, this, patchRedirect, false, 1726,  new Class[]{boolean.class}, Void.TYPE).isSupported) {
             return;
         }
        
        // Sets the flag and the icon together: the fold-up icon while open, the fold-down icon
        // while closed.
        expanded = open;
        accountEt.getCheckBox().setButtonDrawable(
                open ?
                com.q1.sdk.R.mipmap.bc_login_icon_fold_up
                : com.q1.sdk.R.mipmap.bc_login_icon_fold_down);
    }

    private void refreshHistory (){
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1723,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        List<AccountInfo.Account> accounts;
        AccountRepository repository = CacheFactory.obtainRepository(AccountRepository.class);
        accounts =  repository.getAccountsWithPassword();
        if (accountAdapter != null) {
            accountAdapter.setAccounts(accounts);
        }
        // Any saved account shows the toggle area. None hides it and closes an open popup, for
        // example after the last entry is deleted.
        if (accounts.size() > 0) {
        accountEt.getLinearLayout().setVisibility(View.VISIBLE);
        } else {
            accountEt.getLinearLayout().setVisibility(View.GONE);
            dismissPopup();
        }
    }

    private void showPopup() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1724,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        if (popup == null) {
            popup = buildPopup();
        }
        // A show request while the popup is already open acts as a close, so repeated calls toggle
        // it.
        if (popup.isShowing()) {
            dismissPopup();
            return;
        }

        updateArrow(true);
        // Anchored under the inner account EditText and raised by 2 pixels.
        popup.showAsDropDown(accountEt.getAccountEt(), 0, -2);
    }

    public void dismissPopup() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1725,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        // Does nothing before the popup is built or while it is hidden, so the arrow is reset only
        // when a dismissal actually happens.
        if (popup == null) {
            return;
        }
        if (!popup.isShowing()) {
            return;
        }
        popup.dismiss();
        updateArrow(false);
    }

    public void togglePopup() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1721,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        // The flag is flipped first and then acted on. showPopup may itself close a popup that is
        // already showing, and updateArrow then resets the flag to match what was done.
        expanded = !expanded;
        if (expanded) {
            showPopup();
        } else {
            dismissPopup();
        }
    }
}
