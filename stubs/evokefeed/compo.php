<?xml version="1.0" encoding="UTF-8"?>
<!-- feed of the slide server stand-in (stubs/evokefeed/feedserver.java): a compo -->
<beam type="compo" lchange="compo-1" componame="pc demo" comporeleases="3">
	<release pos="1" artist="group one" title="first light" comment="needs a fast machine" template="release.jpg"/>
	<release pos="2" artist="group two" title="second sight" comment="music by the group" template="release.jpg"/>
	<release pos="3" artist="group three" title="third wave" comment="made at the party" template="release.jpg"/>
</beam>
