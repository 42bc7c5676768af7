/*
 * Stores one outlet sequencing setting: a required sort type for a client and sales structure
 * group, plus optional start and end coordinates. The fields are persisted and marked for sync,
 * and the class is pulled through the given URI with a filter on updated date and sales structure.
 * Equality depends only on client, group and sort type.
 */
package com.sysatec.tangio.outlet.sequencing;

import com.sysatec.tangio.api.Entity;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.common.AbstractEntity;
import com.sysatec.tangio.outlet.ui.list.OutletSortType;
import com.sysatec.tangio.salesstructure.SalesStructureFilterable;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.sync.Synchronizable;
import com.sysatec.tangio.sync.SynchronizationFilterTypeEnum;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Entity
@Synchronizable(filterType = SynchronizationFilterTypeEnum.UPDATED_DATE_AND_SALES_STRUCTURE,pullUri = "api/sync/v2/token/pull/outletSequencingReference")
public class OutletSequencingReference extends AbstractEntity implements SalesStructureFilterable {

      @Persisted(nullable = false)
      @Synchronizable
      @Getter
      @Setter
      private Client client;

      @Getter
      @Setter
      @Persisted
      @Synchronizable
      private Double endLatitude;

      @Getter
      @Setter
      @Persisted
      @Synchronizable
      private Double endLongitude;

      /**
       * The group and its path are both required; only the group takes part in equality.
       */
      @Getter
      @Setter
      @Persisted(nullable = false)
      @Synchronizable
      private SalesStructureGroup salesStructureGroup;

      @Getter
      @Setter
      @Persisted(nullable = false)
      @Synchronizable
      private String salesStructureGroupPath;

      @Getter
      @Setter
      @Persisted(nullable = false)
      @Synchronizable
      private OutletSortType sequenceType;

      /**
       * Start and end coordinates are nullable Double values, so code that reads them must handle
       * null.
       */
      @Getter
      @Setter
      @Persisted
      @Synchronizable
      private Double startLatitude;

      @Getter
      @Setter
      @Persisted
      @Synchronizable
      private Double startLongitude;

      @Override
      public boolean equals(Object o) {
            if (this == o) return true;
            // The exact-class check means a subclass instance is never equal to this class.
            if (o == null || getClass() != o.getClass()) return false;

            OutletSequencingReference that = (OutletSequencingReference) o;
            // Coordinates and the group path are ignored, so two references that differ only in
            // those fields are equal.
            return Objects.equals(client, that.client)
                    && Objects.equals(salesStructureGroup, that.salesStructureGroup)
                    && sequenceType == that.sequenceType;
      }

      @Override
      public int hashCode() {
            // Hashes the same three fields that equals compares, which keeps equal objects on
            // equal hash codes.
            return Objects.hash(client, salesStructureGroup, sequenceType);
      }
}
