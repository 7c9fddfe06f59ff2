/*
 * Provides the current user's service categories. listLoader hands out a cursor loader filtered by
 * the signed-in user's id. toList turns such a cursor into ServiceCategory objects, translates the
 * names of default categories and then sorts the list.
 */
package com.bralelin.upp.bo;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.Loader;

import com.bralelin.upp.dao.ServiceCategoryDao;
import com.bralelin.upp.model.ServiceCategory;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.util.I18NUtils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServiceCategoryBo {

    private final ServiceCategoryDao serviceCategoryDao;

    private final SecurityContext securityContext;

    @Inject
    public ServiceCategoryBo(ServiceCategoryDao serviceCategoryDao, SecurityContext securityContext) {
        this.serviceCategoryDao = serviceCategoryDao;
        this.securityContext = securityContext;
    }

    public Loader<Cursor> listLoader(final Context context) {
        return serviceCategoryDao.listLoader(context, securityContext.getUserId());
    }

    public List<ServiceCategory> toList(final Cursor cursor) {
        List<ServiceCategory> categoryList = serviceCategoryDao.toList(cursor);

        // Only default categories are translated; names of user-created ones stay as stored.
        for (ServiceCategory category : categoryList) {
            if (category.isDef()) {
                category.setName(I18NUtils.getString(category.getName()));
            }
        }

        // Sorts by ServiceCategory's natural order after translation, so any name-based ordering
        // sees the translated text.
        Collections.sort(categoryList);

        return categoryList;
    }
}
