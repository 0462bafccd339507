// What the data-binding compiler generates for the app: the merged mapper DataBindingUtil loads (the app's mapper and, through it, its dependencies).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garneto.main.DataBinderMapperImpl());
  }
}
