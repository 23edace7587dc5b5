package androidx.databinding;

/**
 * DataBindingUtil's static initializer runs {@code new androidx.databinding.DataBinderMapperImpl()};
 * the library does not ship that class: the app supplies it, merging its module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bellelin.livepicture.DataBinderMapperImpl());
    }
}
