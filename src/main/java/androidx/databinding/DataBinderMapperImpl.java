package androidx.databinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl; the data binding compiler
 * normally generates it in the app. Hand-written here, as there is no such compiler in this build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Merges in the app's own mapper, which supplies the app's layout bindings.
        addMapper(new com.ralmezo.apptzj.DataBinderMapperImpl());
    }
}
