package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, which Gradle's data binding compiler normally
 * generates: it merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dravolia.DataBinderMapperImpl());
  }
}
