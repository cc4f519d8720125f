// Stand-in for the vendor messaging SDK's CoreConfiguration (not served): the deployment a client
// talks to.
package com.salesforce.android.smi.core

import java.net.URL

class CoreConfiguration(val serviceAPI: URL, val organizationId: String, val developerName: String)
