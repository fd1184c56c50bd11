// Stand-in for Banner (com.ms.banner.holder.HolderCreator): a new holder for each page.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {

    VH createViewHolder();
}
