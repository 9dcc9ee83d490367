/*
 * Builds a cold Observable that prepares friends for a letter-indexed list. Entries whose pinyin
 * starts with a Latin letter are sorted. All others get "#" and are appended after them in input
 * order. The work runs on subscription, with threads chosen by RxSchedulers.io_main.
 */
package com.quanovio.app.im.utils;

import android.text.TextUtils;

import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.utils.PinyinUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortUtil {

    public static Observable<List<Friends>> sortFriends(List<Friends> mContacts) {//优化此处  减少循环
        return Observable.create(new ObservableOnSubscribe<List<Friends>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Friends>> e) throws Exception {
                // The input list is not copied, and firstPinyin is written on the caller's Friends
                // objects.
                List<Friends> mData = new ArrayList<>();
                boolean hasIncognizance = false;
                ArrayList<Friends> incognizanceList = new ArrayList<>();
                for (int i = 0; i < mContacts.size(); i++) {
                    Friends bean = mContacts.get(i);
                    // firstPinyin is worked out only when empty, from the remark name or from the
                    // nickname if there is no remark, and then stored on the object.
                    if (TextUtils.isEmpty(bean.firstPinyin)) {
                        bean.firstPinyin = PinyinUtil.
                                firstPinYin(PinyinUtil.formatAbbrToPinYin(TextUtils.isEmpty(
                                        bean.remarkName) ? bean.nickName : bean.remarkName));
                    }
                    // If firstPinyin is still empty here, charAt throws, and Observable.create
                    // passes the exception to onError.
                    char c = bean.firstPinyin.charAt(0);
                    if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
                        mData.add(bean);
                    } else {
                        bean.firstPinyin = "#";
                        hasIncognizance = true;
                        incognizanceList.add(bean);
                    }
                }

                // Uses the natural order of Friends and sorts only the letter group, so "#"
                // entries always come last.
                Collections.sort(mData);
                if (hasIncognizance) {
                    mData.addAll(incognizanceList);
                }
                incognizanceList.clear();
                // Emits one list; onComplete is never called.
                e.onNext(mData);
            }
        }).compose(RxSchedulers.<List<Friends>>io_main());
    }
}
