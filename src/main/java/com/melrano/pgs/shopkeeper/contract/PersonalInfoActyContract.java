/*
 * Contract for a profile screen: the presenter requests a pay code and uploads a head image or a
 * pay-code file. The view receives the resulting URLs, and each upload has an error callback.
 */
package com.melrano.pgs.shopkeeper.contract;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 个人信息
 */

public interface PersonalInfoActyContract {

    interface Model {
    }

    interface View {

        int getPhotoType();

        String getStoreCode();

        void requestPayCodeSuccess(@NotNull String url);

        void updatePhotoImageSuccess(@Nullable String imageHead);

        void updatePhotoImageError();

        void uploadPayCodeSuccess(@Nullable String url);

        void uploadPayCodeError();
    }

    interface Presenter {
        void requestPayCode();

        void updatePhotoImage(File file, String imageHead);

        void uploadPayCode(File head,int type);
    }
}
