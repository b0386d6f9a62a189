/*
 * Captures the generic type ArrayList of ProductDetailsData so a Jackson parser can rebuild that
 * list from JSON.
 */
package com.meldatro.apps.timeline.manager;

import com.meldatro.apps.timeline.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

public final class ProductDetailsListType extends TypeReference<ArrayList<ProductDetailsData>> {
}
