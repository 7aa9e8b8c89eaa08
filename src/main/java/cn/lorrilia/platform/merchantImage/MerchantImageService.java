/*
 * Service contract for merchant images whose default methods build MyBatis-Plus query wrappers
 * directly on the base mapper. Lookups either match an example entity, where non-null fields
 * become equality conditions, or match every key of a column-to-value map. The batch save
 * validates all items first and then upserts each one by merchant code and photo type, so repeated
 * saves of the same code and type update one row instead of adding another.
 */
package cn.lorrilia.platform.merchantImage;

import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.exception.MsgException;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface MerchantImageService extends IService<MerchantImage> {
    /**
     * The single-argument form fixes the photo type to "D1" and delegates to the two-argument
     * lookup.
     */
    default List<MerchantImage> getListOfMerch(String userId) {
        return getListOfMerch(userId, "D1");
    }

    List<MerchantImage> getListOfMerch(String userId, String photoType);

    void saveMerchantImageUpload(String merchantCode, String url, String type);

    default MerchantImage queryMerchantImage(MerchantImage merchantImage) {
        return this.getBaseMapper().selectOne(new QueryWrapper<MerchantImage>(merchantImage));
    }

    default List<MerchantImage> queryMerchantImageList(MerchantImage merchantImage) {
        return this.getBaseMapper().selectList(new QueryWrapper<MerchantImage>(merchantImage));
    }

    default List<MerchantImage> queryMerchantImagePage(Map<String, Object> map) {
        QueryWrapper<MerchantImage> qWrapper = new QueryWrapper<>();
        // allEq adds an equality condition for every map entry, and a null value becomes IS NULL.
        // No limit or offset is added, so all matching rows come back.
        qWrapper.allEq(map);
        return this.getBaseMapper().selectList(qWrapper);
    }

    default Integer queryMerchantImagePageCount(Map<String, Object> map) {
        QueryWrapper<MerchantImage> qWrapper = new QueryWrapper<>();
        qWrapper.allEq(map);
        // Uses the same allEq conditions as the list query, so the count covers exactly those
        // rows.
        return this.getBaseMapper().selectCount(qWrapper);

    }

    default void saveMerchantImageBatch(List<MerchantImage> merchantImageList) {
        // All items are checked before any write, so a rejected photo type or URL stops the batch
        // before the first save.
        for (MerchantImage merchantImage : merchantImageList
        ) {
            MsgException.checkBlank(merchantImage.getPhotoType(), "缺少图片类型");
            MsgException.checkBlank(merchantImage.getPicUrl(), "缺少图片链接");

        }
        for (MerchantImage merchantImage : merchantImageList
        ) {
            String merchantCode = merchantImage.getMerchantCode();
            String type = merchantImage.getPhotoType();
            MerchantImage existImage = new MerchantImage();
            existImage.setMerchantCode(merchantCode);
            existImage.setPhotoType(type);
            // Looks up an existing row by merchant code and photo type; a null merchant code drops
            // that condition from the query.
            existImage = this.getOne(new QueryWrapper<>(existImage));
            if (existImage != null) {
                // Copying the stored id makes saveOrUpdate update that row. For example, two list
                // entries with the same code and type produce one insert and then an update of
                // that row.
                merchantImage.setId(existImage.getId());
            }
            saveOrUpdate(merchantImage);

        }
    }
}
