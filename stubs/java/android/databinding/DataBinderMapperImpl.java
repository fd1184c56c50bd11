// Stand-in for the data-binding compiler's generated android.databinding.DataBinderMapperImpl, which
// DataBindingUtil creates: it hands on to the app's mapper (and through it to the libraries' mappers),
// named so that the merged mapper loads it on the first lookup.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper("com.melrano.pgs.shopkeeper.DataBinderMapperImpl");
    }
}
