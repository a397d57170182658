/*
 * Orders categories by their slug strings, using case-sensitive lexicographic String comparison.
 */
package com.norledex.tmmk.util;

import com.norledex.tmmk.cmn.Category;

import java.util.Comparator;

public class CategoryIndexComparator implements Comparator<Category>{

	@Override
	public int compare(Category cat1, Category cat2) {
		return cat1.getSlug().compareTo(cat2.getSlug());
	}

}
