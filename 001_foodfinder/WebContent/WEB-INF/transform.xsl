<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the Studentenwerk Dresden menu page (XHTML, one table per mensa) into XML -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:h="http://www.w3.org/1999/xhtml" exclude-result-prefixes="h">
	<xsl:output method="xml" indent="yes"/>

	<xsl:template match="/">
		<mensas>
			<xsl:for-each select="//h:table[@class='speiseplan']">
				<mensa>
					<name><xsl:value-of select="normalize-space(h:thead/h:tr/h:th[1])"/></name>
					<xsl:for-each select="h:tbody/h:tr">
						<dish>
							<name><xsl:value-of select="normalize-space(h:td[1])"/></name>
							<price><xsl:value-of select="normalize-space(h:td[2])"/></price>
						</dish>
					</xsl:for-each>
				</mensa>
			</xsl:for-each>
		</mensas>
	</xsl:template>
</xsl:stylesheet>
