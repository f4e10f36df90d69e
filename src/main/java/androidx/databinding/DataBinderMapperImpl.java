package androidx.databinding;

/**
 * Made by data binding's code generator in an Android build: DataBindingUtil looks up the app's
 * bindings through this class.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renroza.phonemanager.appsblocker.netblocker.appsremover.DataBinderMapperImpl());
    }
}
