/*
 * Fills the mapper that DataBindingUtil uses with this app's own mapper, so every layout of the
 * app resolves to its binding class through one merged lookup.
 */
package androidx.databinding;

/**
 * Normally generated: DataBindingUtil creates it by this name and asks it for every binding. It
 * registers the app's mapper, which in turn brings in the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.meldatro.apps.timeline.DataBinderMapperImpl());
    }
}
