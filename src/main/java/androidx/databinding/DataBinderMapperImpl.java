package androidx.databinding;

/**
 * Root mapper that DataBindingUtil instantiates; it registers the app's own mapper, which brings
 * in the payroll and base adapter mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding, such as DataBindingUtil, can create the
   * root mapper.
   */
  DataBinderMapperImpl() {
    // Registers the app's mapper here; the payroll and base adapter mappers come in through it.
    addMapper(new app.databinding.DataBinderMapperImpl());
  }
}
