/*
 * Holds the id and key copied from an AssetDescriptor when it is built. Both fields are final, so
 * freeze returns this same object.
 */
package unnamed;

public final class DataItemAssetEntity implements AssetEntry {
   public final String id;
   public final String key;

   public DataItemAssetEntity(AssetDescriptor asset) {
      this.id = asset.getId();
      this.key = asset.getKey();
   }

   @Override
   public final String getKey() {
      return this.key;
   }

   @Override
   public final Object freeze() {
      return this;
   }

   @Override
   public final String getId() {
      return this.id;
   }

   @Override
   public final String toString() {
      // Output looks like DataItemAssetEntity[@1b6d3586,noid, key=k] when id is null, or has
      // ",abc" in place of ",noid" when the id is abc.
      StringBuilder builder = new StringBuilder("DataItemAssetEntity[@");
      builder.append(Integer.toHexString(this.hashCode()));
      if(this.id == null) {
         builder.append(",noid");
      } else {
         builder.append(",");
         builder.append(this.id);
      }

      builder.append(", key=");
      builder.append(this.key);
      builder.append("]");
      return builder.toString();
   }
}
